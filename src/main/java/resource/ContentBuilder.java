package resource;

/**
 * Holds the same template fields without a timestamp. Setters return this for chaining, and the
 * fields are read directly since there are no getters.
 */
public class ContentBuilder {

    public String id;

    public String md5;

    public String url;

    public String rit;

    public String data;

    public String version;

    /**
     * Always a new, empty instance; nothing is shared between calls.
     */
    public static ContentBuilder create() {
        return new ContentBuilder();
    }

    public ContentBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public ContentBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public ContentBuilder setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public ContentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ContentBuilder setRit(String rit) {
        this.rit = rit;
        return this;
    }

    public ContentBuilder setVersion(String version) {
        this.version = version;
        return this;
    }
}
