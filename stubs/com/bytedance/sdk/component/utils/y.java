// Stand-in for the ad SDK's weak handler (com.bytedance.sdk.component.utils.y): forwards messages to a weakly held callback.
package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class y extends Handler {

    public interface a {
        void a(Message message);
    }

    protected WeakReference<a> callbackRef;

    public y(Looper looper, a callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        a target = callbackRef.get();
        if (target != null) target.a(msg);
    }
}
