package app.http;

import app.download.DownloadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A response of HttpExecutor. The body is opened once, so every getStream() call gives the same
 * stream; it is null for an error status.
 */
public class HttpResponse {

    public final HttpRequest request;
    public final Response response;
    public final ResponseBody body;

    public HttpResponse(HttpRequest request, Response response) {
        this.request = request;
        this.response = response;
        this.body = response.body();
    }

    public int getCode() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String getHeader(String name, String defaultValue) {
        return response.header(name, defaultValue);
    }

    public ResponseBody getBody() {
        return body;
    }

    public InputStream getStream() {
        return body == null ? null : body.byteStream();
    }

    public HttpRequest getRequest() {
        return request;
    }

    /**
     * The response's header lines, without the status line (which has no name).
     */
    public List<DownloadInfo.Header> getHeaders() {
        String[] namesAndValues = response.headers().namesAndValues;
        List<DownloadInfo.Header> headers = new ArrayList<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i] != null) {
                headers.add(new DownloadInfo.Header(namesAndValues[i], namesAndValues[i + 1]));
            }
        }
        return headers;
    }

    /**
     * Protocol has HTTP_1_1 only.
     */
    public String getProtocol() {
        return "http/1.1";
    }

    public String getMessage() {
        try {
            return response.message();
        } catch (IOException e) {
            return "";
        }
    }
}
