package app.nav;

/**
 * Declares no members of its own beyond those inherited from WebCallback.
 */
public interface WebEventListener extends WebCallback {
}
