package app.jsb;

/**
 * Where a raw JS-bridge method sends its answer.
 */
public interface JsbCallback {
}
