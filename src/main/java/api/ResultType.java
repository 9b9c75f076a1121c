package api;

/**
 * What a request delivers: a decoded bitmap set on its view (AUTO), or the loaded bytes (RAW).
 */
public enum ResultType {
    AUTO,
    RAW
}
