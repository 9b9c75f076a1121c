/*
 * Holds the result of one request in final fields that the constructor sets. The exception is
 * cacheFile, which stays null until a caller assigns it after construction. The getters return the
 * fields directly, and headers is the very map the constructor was given.
 */
package ad.network;

import java.io.File;
import java.util.Map;

/**
 * Outcome of a GET, POST or download request: success flag, status, message, headers and body.
 */
public class NetResponse {

    public final boolean success;
    public final int statusCode;
    public final String message;
    public final Map<String, String> headers;
    public final String body;
    /**
     * Both timestamps are stored as passed in; nothing here compares them or derives anything from
     * them.
     */
    public final long sentAtMillis;
    public final long receivedAtMillis;
    /* The downloaded file; set by a download request. */
    public File cacheFile;

    public NetResponse(boolean success, int statusCode, String message, Map<String, String> headers,
                       String body, long sentAtMillis, long receivedAtMillis) {
        this.success = success;
        this.statusCode = statusCode;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentAtMillis = sentAtMillis;
        this.receivedAtMillis = receivedAtMillis;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public File getCacheFile() {
        return cacheFile;
    }
}
