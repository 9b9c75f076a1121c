package app.handler;

import android.os.Looper;

import com.bytedance.sdk.component.utils.y;

/**
 * The ad SDK's weak handler under the name the IO thread code uses.
 */
public class WeakHandler extends y {

    public WeakHandler(Looper looper, WeakHandlerCallback callback) {
        super(looper, callback);
    }

}
