package app.http;

import java.util.Map;

/**
 * One request of the video cache's downloads: URL, headers and method (GET or HEAD).
 */
public class HttpRequest {

    public String url;
    public Map<String, String> headers;
    public String method = "GET";
}
