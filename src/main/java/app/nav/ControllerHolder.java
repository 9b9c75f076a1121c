/*
 * Exposes a controller whose type is bounded by ProgressIndicator.
 */
package app.nav;

public interface ControllerHolder<T extends ProgressIndicator> {

    T getController();
}
