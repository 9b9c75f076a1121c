/*
 * Describes one video ad: a key, a primary and a fallback VideoMaterial, timeouts, flags and a map
 * of extras. It is Serializable so it can be written out whole. The media getters first ask
 * shouldUseFallback and read from the fallback material when it is true. Otherwise they read from
 * the primary material, or return a fixed default when that is null. After deserialization,
 * readObject rebuilds extraJson as an empty object.
 */
package ad.model;

import app.config.AdSdkConfig;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class AdModel implements Serializable {
    public int index;
    private String key;
    private int mode;
    private int sourceType;
    private VideoMaterial material;
    private VideoMaterial fallbackMaterial;
    private long timestamp;
    private int type = 0;
    /**
     * Only the value 1 lets shouldUseFallback choose the fallback material.
     */
    private int fallbackType = 0;
    private boolean enabled;
    public final HashMap<String, Object> extras = new HashMap<>();

    /**
     * The timeouts all default to 10000 and retryTimes to 0; this class only stores them and does
     * no timing itself.
     */
    private int timeout = 10000;
    private int readTimeout = 10000;
    private int writeTimeout = 10000;
    private int retryTimes = 0;
    private boolean preloaded;
    /**
     * JSONObject is not Serializable, so this is left out of the stream; nothing writes to it, and
     * readObject gives it back empty.
     */
    private transient JSONObject extraJson = new JSONObject();
    public int quality;
    private String savePath;

    /**
     * mode, sourceType, timestamp and enabled stay at zero or false. Either material may be null,
     * and the getters then return their defaults.
     */
    public AdModel(String key,
                   VideoMaterial material, VideoMaterial fallbackMaterial,
                   int type, int fallbackType) {
        this.key = key;
        this.material = material;
        this.fallbackMaterial = fallbackMaterial;
        this.type = type;
        this.fallbackType = fallbackType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The directory the video is saved in; whoever places the file sets it.
     */
    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Returns the hash of whichever material shouldUseFallback picks, or null if there is neither.
     * VideoMaterial.getFileHash derives and stores an MD5 of the URL when none was set, so this
     * call can change that material.
     */
    public String getMaterialFileHash() {
        if (shouldUseFallback()) {
            return fallbackMaterial.getFileHash();
        } else if (material != null) {
            return material.getFileHash();
        }
        return null;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPitayaCacheSize() {
        return extraJson.optInt("pitaya_cache_size", 0);
    }

    /**
     * Returns -1 when no material is usable, which matches VideoMaterial's own default ratio.
     */
    public float getPlaySpeedRatio() {
        if (shouldUseFallback()) {
            return fallbackMaterial.getPlaySpeedRatio();
        } else if (material != null) {
            return material.getPlaySpeedRatio();
        }
        return -1;
    }

    public int getType() {
        return type;
    }

    /**
     * Delegates to the chosen material, whose getter clamps its stored value to the material size;
     * returns 0 with no material.
     */
    public int getVideoPreloadSize() {
        if (shouldUseFallback()) {
            return fallbackMaterial.getVideoPreloadSize();
        } else if (material != null) {
            return material.getVideoPreloadSize();
        }
        return 0;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setLogTag(String tag) {
    }

    public void setPageTag(String pageTag) {
    }

    public void setEventTag(String eventTag) {
    }

    public String getVideoUrl() {
        if (shouldUseFallback()) {
            return fallbackMaterial.getVideoUrl();
        } else if (material != null) {
            return material.getVideoUrl();
        }
        return null;
    }

    public VideoMaterial getMaterial() {
        return material;
    }

    public VideoMaterial getFallbackMaterial() {
        return fallbackMaterial;
    }

    public long getSize() {
        if (shouldUseFallback()) {
            return fallbackMaterial.getSize();
        } else if (material != null) {
            return material.getSize();
        }
        return 0;
    }

    public int getMode() {
        return mode;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    /**
     * True only when fallbackType is 1, the fallback material exists with a non-empty URL, and one
     * last test passes. If AdSdkConfig.getLogLevel() returns 2, the device must run API 26
     * (Build.VERSION_CODES.O) or newer; otherwise type must be 1. Example: fallbackType 1 with a
     * URL, log level 0 and type 0 gives false, so the primary material is used.
     */
    public boolean shouldUseFallback() {
        return fallbackType == 1
                && fallbackMaterial != null
                && !TextUtils.isEmpty(fallbackMaterial.getVideoUrl())
                && ((AdSdkConfig.getLogLevel() == 2) ?
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) : (type == 1));
    }

    /**
     * With no material at all, the ad counts as not cached and this returns true.
     */
    public boolean isNotCached() {
        if (shouldUseFallback()) {
            return fallbackMaterial.isRewardVideoNotCached();
        } else if (material != null) {
            return material.isRewardVideoNotCached();
        }
        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    /**
     * putExtra and getExtra lock on this instance around the HashMap, which accepts null keys and
     * values.
     */
    public synchronized void putExtra(String name, Object obj) {
        extras.put(name, obj);
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public synchronized Object getExtra(String name) {
        return extras.get(name);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * Java serialization hook that reads the non-transient fields, then recreates extraJson. Field
     * initializers do not run on deserialization, so without this line extraJson would be null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        extraJson = new JSONObject();
    }
}
