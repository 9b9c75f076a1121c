/*
 * Gives a fetcher the URL to load and two flags about cache use.
 */
package api;

public interface FetchRequest {

    String getUrl();

    boolean isSkipCache();

    boolean isUseCache();
}
