/*
 * Runs JavaScript through BaseJsEvaluator only on the main thread, using a main-looper Handler to
 * move there from other threads.
 */
package app.nav;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class MainThreadEvaluator extends BaseJsEvaluator {

    public Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadEvaluator(WebView webView) {
        super(webView);
    }

    public static MainThreadEvaluator create(WebView webView) {
        return new MainThreadEvaluator(webView);
    }


    @Override
    public void evaluate(String script, ValueCallback<String> callback) {
        // From a background thread the call is posted to the handler, which calls evaluate again;
        // that second pass runs on the main thread and reaches super.evaluate.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.evaluate(script , callback);
        } else {
            evaluateOnMain(script, callback);
        }
    }

    public final void evaluateOnMain(String script, ValueCallback callback) {
        handler.post( () -> {
            evaluate(script , callback);
        });
    }

}
