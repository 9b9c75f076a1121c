package api;

/**
 * Loads what a request names; the image loader's network fetcher.
 */
public interface Fetcher<T> {

    T load(FetchRequest request);
}
