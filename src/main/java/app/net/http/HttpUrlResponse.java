/*
 * Response view over a live HttpURLConnection: status, message and headers are read from the
 * connection when asked for, and each body() call wraps its input stream again. The request passed
 * in is not kept. receivedAtMillis and contentLength always report 0, and the protocol is always
 * HTTP/1.1.
 */
package app.net.http;

import android.text.TextUtils;

import app.http.Headers;
import app.http.Protocol;
import app.http.Request;
import app.http.Response;
import app.http.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpUrlResponse extends Response {
    public HttpURLConnection connection;
    public HttpUrlResponse(HttpURLConnection connection,Request request) {
        super();
        this.connection = connection;
    }
    @Override
    public int code() {
        try {
            // -1 when the status cannot be read, so isSuccessful then reports false.
            return connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }
    @Override
    public ResponseBody body() {
        try {
            // Null when the input stream cannot be opened, as for error statuses.
            return new HttpResponseBody(connection);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Protocol protocol() {
        return Protocol.HTTP_1_1;
    }

    @Override
    public Headers headers() {
        // Headers are flattened into alternating name and value entries, one pair per value:
        // "Content-Type: text/html" gives ["Content-Type", "text/html"].
        List<String> headerColl = new ArrayList<String>();
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        Set<Map.Entry<String, List<String>>> entrys = headerFields.entrySet();
        for (Map.Entry<String, List<String>> entry : entrys) {
            List<String> values = entry.getValue();
            for (String value : values) {
                // A Content-Range header is left out of partial (206) responses.
                if ("Content-Range".equalsIgnoreCase(entry.getKey()) && code() == 206) {
                    continue;
                }
                headerColl.add(entry.getKey());
                headerColl.add(value);
            }
        }
        return new Headers(headerColl.toArray(new String[headerColl.size()]));
    }

    @Override
    public long receivedAtMillis() {
        return 0;
    }

    public String getHeaderValue(String key) {
        return this.connection.getHeaderField(key);
    }

    /**
     * Closing goes through a fresh body, which also disconnects the connection; when no body can
     * be opened (an error status), the connection is disconnected directly.
     */
    @Override
    public void close() {
        try {
            this.body().close();
        } catch (Exception e) {
            connection.disconnect();
        }
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public String header(String key, String defaultValue) {
        // An empty header value counts as missing, so the default is returned.
        if (!TextUtils.isEmpty(this.getHeaderValue(key))) {
            return this.getHeaderValue(key);
        }
        return defaultValue;
    }

    @Override
    public long contentLength() {
        return 0;
    }

    @Override
    public boolean isSuccessful() {
        int code = code();
        // Only 2xx counts; the -1 from a failed status read is not successful.
        if(code >= 200 && code < 300){
            return true;
        }
        return false;
    }

    @Override
    public String message() throws IOException {
        return connection.getResponseMessage();
    }
}
