/*
 * Carries one fetch outcome: status code, a body of type T, a message, and optionally headers and
 * a progress listener. HttpUrlFetcher builds one per download, with status 0 and null data on
 * failure.
 */
package app.net2;

import api.ProgressListener;
import api.Response;

import java.util.Map;

public class HttpResponse<T> implements Response {
  public int statusCode;
  public T data;
  public String message;
  public ProgressListener listener;
  public Map<String, String> headers;


  public HttpResponse(int statusCode, T data, String message) {
    this.statusCode = statusCode;
    this.data = data;
    this.message = message;
  }


  public void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  @Override public int getStatusCode() {
    return statusCode;
  }


  @Override public Map<String, String> getHeaders() {
    return headers;
  }

  @Override public ProgressListener getListener() {
    return listener;
  }

  @Override public String getMessage() {
    return message;
  }

  @Override public T getData() {
    return data;
  }

  /**
   * Adds headers to the three-argument form, which leaves them null; the listener is set
   * separately through setListener.
   */
  public HttpResponse(int statusCode, T data, String message, Map<String, String> headers) {
    this(statusCode, data, message);
    this.headers = headers;
  }
}
