/*
 * Stores seven template values that callers fill through chained setters and read back through
 * getters or the public fields; no method checks or converts a value, so what is set is exactly
 * what is read.
 */
package resource;

/**
 * Mutable holder of template fields. Each setter returns this so calls can be chained. timestamp is
 * a boxed Long, so it stays null until it is set.
 */
public class ExtendedContentBuilder {

    /**
     * Every field is public, so writes that bypass the setters are read back the same way by the
     * getters.
     */
    public String rit;

    public String id;

    public String md5;

    public String version;

    public String url;

    public String data;

    public Long timestamp;

    public String getRit() {
        return rit;
    }

    /**
     * Passing null clears a timestamp set earlier.
     */
    public ExtendedContentBuilder setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ExtendedContentBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public String getData() {
        return data;
    }

    public ExtendedContentBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public ExtendedContentBuilder setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public ExtendedContentBuilder setRit(String rit) {
        this.rit = rit;
        return this;
    }

    public ExtendedContentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public ExtendedContentBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
