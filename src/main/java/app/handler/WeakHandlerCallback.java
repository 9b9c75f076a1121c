package app.handler;

import com.bytedance.sdk.component.utils.y;

/**
 * The weakly held message callback of WeakHandler.
 */
public interface WeakHandlerCallback extends y.a {

}
