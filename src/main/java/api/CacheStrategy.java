package api;

/**
 * The image loader's cache strategy slot.
 */
public interface CacheStrategy {
}
