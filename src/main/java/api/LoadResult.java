/*
 * Exposes a loaded image's key, headers, status, data and cache origin; setData replaces the data,
 * and getOldData is a separate getter.
 */
package api;

import java.util.Map;

/**
 * What an image request loaded.
 */
public interface LoadResult {

    String getKey();

    Map<String, String> getHeaders();

    Object getData();

    int getStatusCode();

    Object getOldData();

    boolean isFromCache();

    void setData(Object data);
}
