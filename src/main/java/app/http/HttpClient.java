package app.http;

/**
 * Holds the one executor that the video cache's downloads run on.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private final HttpExecutor executor = new HttpExecutor();

    public static HttpClient instance() {
        return INSTANCE;
    }

    public HttpExecutor client() {
        return executor;
    }
}
