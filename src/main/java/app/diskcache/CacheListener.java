/*
 * Receives callbacks with the key and value of each added or removed entry.
 */
package app.diskcache;

public interface CacheListener<K,V>{
    void onEntryAdded(K key, V value);
    void onEntryRemoved(K key, V value);
}
