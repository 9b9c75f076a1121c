/*
 * Holds the outcome of one load: the request key, the data, response headers and whether the data
 * came from cache. The populate methods fill it and return this for chaining.
 */
package app.image;

import java.util.Map;

/**
 * 保存一次加载请求的结果数据
 */
public class LoadResultImpl<T> implements api.LoadResult {
  public String key;
  public T data;
  public T oldData;
  public Map<String, String> headers;
  public int statusCode;
  public boolean fromCache;


  public LoadResultImpl() {

  }

  public LoadResultImpl<T> populate(ImageRequest request, T result) {

    this.data = result;
    this.key = request.getKey();

    return this;
  }

  /**
   * Sets headers and the cache flag first, then delegates to populate for the data and the key.
   */
  public LoadResultImpl<T> populateWithHeaders(ImageRequest request, T result,
      Map<String, String> headers, boolean fromCache) {
    this.headers = headers;
    this.fromCache = fromCache;
    return populate(request, result);
  }


  @Override public String getKey() {
    return key;
  }


  @Override public Map<String, String> getHeaders() {
    return this.headers;
  }

  @Override public T getData() {
    return data;
  }


  @Override public int getStatusCode() {
    return statusCode;
  }

  @Override public T getOldData() {
    return this.oldData;
  }


  @Override public boolean isFromCache() {
    return this.fromCache;
  }


  /**
   * Keeps one earlier value only: setData(a) then setData(b) leaves oldData as a. The cast is
   * unchecked, so a wrong type fails only where the data is used.
   */
  @Override public void setData(Object data) {
    this.oldData = this.data;
    this.data = (T) data;
  }


}
