package app.jsb;

/**
 * The bridge a JS-bridge method is invoked through.
 */
public interface JsbBridge {
}
