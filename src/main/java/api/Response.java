package api;

import java.util.Map;

/**
 * A fetcher's result: status, headers, message and the loaded data.
 */
public interface Response<T> {

    int getStatusCode();

    Map<String, String> getHeaders();

    ProgressListener getListener();

    String getMessage();

    T getData();
}
