/*
 * Supplies the default Fetcher, a new HttpUrlFetcher on each call.
 */
package app.net2;

import api.Fetcher;

/**
 * 创建默认的 Fetcher
 */
public class FetcherFactory {

  public static Fetcher create() {
    return new HttpUrlFetcher();
  }
}
