/*
 * Base for bridge methods that report their outcome later through a Callback. The three-argument
 * invoke stores the callback before running the subclass's invoke. Fail or succeed then reports
 * once and marks the method finished, and any later report is logged as an error and dropped.
 */
package app.jsb;

import com.bytedance.component.sdk.annotation.CallSuper;

public abstract class AsyncJsbMethod<P, R> extends JsbMethod<P, R> {

    public interface Provider {
        AsyncJsbMethod provide();
    }

    private Callback callback;
    /**
     * True while results may still be reported; markFinished sets it to false.
     */
    private boolean active = true;

    public abstract void invoke(P params, JsbBridge bridge) throws Exception;

    public abstract void perform();

    public void invoke(P params, JsbBridge bridge, Callback callback) throws Exception {
        this.callback = callback;
        invoke(params, bridge);
    }

    /**
     * Once finished, logs an IllegalStateException naming the method and its hash code, and
     * returns false so the caller skips the callback.
     */
    private boolean checkActive() {
        if (!active) {
            JsbLogger.logError(new IllegalStateException("Jsb async call already finished: " + getName() + ", hashcode: "
                    + hashCode()));
            return false;
        }
        return true;
    }

    public final void fail(Throwable exception) {
        if (checkActive()) {
            callback.onFailure(exception);
            markFinished();
        }
    }

    // A null cause reports success.
    public final void succeed() {
        fail(null);
    }

    /**
     * Overrides must call super, or active stays true and repeated reports would reach the
     * callback.
     */
    @CallSuper
    public void markFinished() {
        active = false;
    }

    /**
     * Marks finished right after perform returns, so a fail or succeed arriving later is logged
     * and ignored.
     */
    public void execute() {
        perform();
        markFinished();
    }

    public interface Callback {
        void onFailure(Throwable cause);
    }


}
