package api;

import java.io.InputStream;

/**
 * The image loader: starts requests and looks up what its caches hold.
 */
public interface ImageLoader {

    RequestBuilder load(String url);

    InputStream getStream(String url, String key);

    boolean isCached(String url, String key, String directory);
}
