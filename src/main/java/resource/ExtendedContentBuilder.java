package resource;

/**
 * Mutable holder of display fields. Each setter returns this so calls can be chained. timestamp is
 * a boxed Long, so it stays null until it is set.
 */
public class ExtendedContentBuilder {

    public String title;

    public String subtitle;

    public String summary;

    public String imageUrl;

    public String iconUrl;

    public String description;

    public Long timestamp;

    public String getTitle() {
        return title;
    }

    /**
     * Null is accepted and clears a timestamp set earlier.
     */
    public ExtendedContentBuilder setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ExtendedContentBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ExtendedContentBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ExtendedContentBuilder setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public ExtendedContentBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ExtendedContentBuilder setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public ExtendedContentBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
