package app.nav;

/**
 * Supertype of WebEventListener; declares no members.
 */
public interface WebCallback {
}
