/*
 * Carries a URL and two cache flags for one fetch. HttpUrlFetcher reads the URL and useCache,
 * parsing response headers only when useCache is true.
 */
package app.net2;

public class FetchRequestImpl implements api.FetchRequest {
  public String url;
  public boolean useCache;
  public boolean skipCache;


  public FetchRequestImpl(String url, boolean useCache, boolean skipCache) {
    this.url = url;
    this.useCache = useCache;
    this.skipCache = skipCache;
  }


  @Override public String getUrl() {
    return url;
  }

  @Override public boolean isSkipCache() {
    return this.skipCache;
  }

  @Override public boolean isUseCache() {
    return this.useCache;
  }
}
