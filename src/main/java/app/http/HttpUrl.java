package app.http;

/**
 * The request's URL, kept as given.
 */
public final class HttpUrl {

    public final String url;

    public static HttpUrl parse(String url) {
        return new HttpUrl(url);
    }

    public HttpUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
