package resource;

/**
 * Holds the same display fields without a timestamp. Setters return this for chaining, and the
 * fields are read directly since there are no getters.
 */
public class ContentBuilder {

    public String title;

    public String subtitle;

    public String summary;

    public String imageUrl;

    public String iconUrl;

    public String description;

    /**
     * Always a new, empty instance; nothing is shared between calls.
     */
    public static ContentBuilder create() {
        return new ContentBuilder();
    }

    public ContentBuilder setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public ContentBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ContentBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ContentBuilder setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public ContentBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ContentBuilder setDescription(String description) {
        this.description = description;
        return this;
    }
}
