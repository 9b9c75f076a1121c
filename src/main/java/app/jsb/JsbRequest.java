package app.jsb;

/**
 * A raw call from the page to a JS-bridge method.
 */
public interface JsbRequest {
}
