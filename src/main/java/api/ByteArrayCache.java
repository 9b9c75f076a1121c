package api;

/**
 * Loaded bytes by key.
 */
public interface ByteArrayCache {

    boolean put(String key, byte[] data);

    byte[] get(String key);
}
