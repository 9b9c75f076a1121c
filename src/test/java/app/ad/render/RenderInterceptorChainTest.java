/*
 * Drives a RealInterceptorChain of a web view render step followed by a theme render step, and
 * checks what reaches the PlayerController and the RenderHandler. A dynamic proxy implements the
 * controller and appends each call to calls, which the polling helpers read under the same lock.
 * The viewListener keeps the RenderCallback the theme step hands it, so the test can fire renders
 * itself. The tests cover a web step timeout, an HTTP 404 on the template page, and the order of
 * steps inside release.
 */
package app.ad.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import listener.ViewListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import webrender.RenderDispatcher;

@RunWith(RobolectricTestRunner.class)
public class RenderInterceptorChainTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Filled from whatever thread calls the controller and read on the test thread, so every
     * access locks the list itself.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Null until the theme step passes its callback to setRenderCallback.
     */
    private RenderCallback renderCallback;

    /** Records every controller call as "name" or "name:args". */
    private final PlayerController controller = (PlayerController) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{PlayerController.class}, (proxy, method, args) -> {
                synchronized (calls) {
                    calls.add(method.getName() + (args == null ? "" : ":" + Arrays.toString(args)));
                }
                // Every method answers null, so the proxy only records.
                return null;
            });

    /**
     * The 50 ms delay lets the first test's web step time out while awaitCall polls; the other
     * tests build their own config with 60000.
     */
    private final RenderConfig config = new RenderConfig.Builder().setController(controller).setDelay(50)
            .setTemplate("http://127.0.0.1:9/template.html").build();

    private final ViewListener viewListener = new ViewListener() {
        @Override
        public void onViewClicked(View view) {
        }

        @Override
        public void setRenderCallback(RenderCallback callback) {
            renderCallback = callback;
        }

        @Override
        public void onViewLongClicked(View view) {
        }
    };

    private boolean hasCall(String call) {
        synchronized (calls) {
            return calls.contains(call);
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then fails with the calls seen so far.
     */
    private void awaitCall(String call) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (calls) {
                if (calls.contains(call)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(call + " never came: " + calls);
    }

    @Test
    public void aTimedOutWebViewStepReports107AndTheNextStepsSuccessEndsTheChain() throws Exception {
        WebViewRenderInterceptor web = new WebViewRenderInterceptor(context, config, new RenderDispatcher(context, config), null);
        ThemeRenderInterceptor theme = new ThemeRenderInterceptor(context, config, new ThemeStatusBroadcastReceiver(), false, null, null, viewListener, null);
        // The web step runs first; the theme step gets its turn only after the web step has given
        // up.
        RealInterceptorChain chain = new RealInterceptorChain(Arrays.asList(web, theme), controller);
        List<Object> outcomes = new ArrayList<>();
        // Collects either the renderer or the error code, so the test can count how many outcomes
        // the chain delivered.
        chain.setHandler(new RenderHandler() {
            @Override
            public void onResult(ViewRenderer<? extends View> viewRenderer, RenderParams renderParams) {
                outcomes.add(viewRenderer);
            }

            @Override
            public void onError(int code) {
                outcomes.add(code);
            }
        });

        chain.proceed();
        // Waits for the theme step's first controller call, which in the expected list follows the
        // web step's 107.
        awaitCall("setBufferSize:[2]");
        // The theme step sets its listener just after reporting its type: render until it is there.
        for (int i = 0; i < 100 && !hasCall("mute"); i++) {
            renderCallback.notifyResult(new RenderParams());
            Thread.sleep(20);
        }
        // The chain is canceled by the first success, so a second render reports nothing.
        renderCallback.notifyResult(new RenderParams());

        // Only one setPosition, setSpeed and mute are expected although notifyResult may have run
        // several times: renders before the listener was set, and the one after success, leave no
        // call.
        assertEquals(Arrays.asList("reset", "setLoopCount:[107]", "setBufferSize:[2]", "setPosition:[2]", "setSpeed:[2]", "mute"), calls);
        // The 107 reaches the controller only; the handler sees just the theme step's success.
        assertEquals(1, outcomes.size());
        assertSame(ThemeRenderInterceptor.getRendererOf(theme), outcomes.get(0));
    }

    @Test
    public void aTemplateAnsweredWith404HandsTheChainToTheNextStepAndPageEventsReachTheListener() {
        // A 60000 delay keeps any timeout from firing during the test, and no template is set.
        RenderConfig slow = new RenderConfig.Builder().setController(controller).setDelay(60000).build();
        RenderDispatcher engine = new RenderDispatcher(context, slow);
        List<Integer> events = new ArrayList<>();
        WebViewRenderInterceptor web = new WebViewRenderInterceptor(context, slow, engine, (view, type, info) -> events.add(type));
        ThemeRenderInterceptor theme = new ThemeRenderInterceptor(context, slow, new ThemeStatusBroadcastReceiver(), false, null, null, viewListener, null);
        new RealInterceptorChain(Arrays.asList(web, theme), controller).proceed();

        // The dispatcher's WebView; the test calls its client's callbacks directly through the
        // shadow.
        WebView page = engine.getView();
        engine.onRenderEvent(4);
        // Answers true to every method, so the request reads as one for the main frame.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> true);
        shadowOf(page).getWebViewClient().onReceivedHttpError(page, mainFrame, new WebResourceResponse(null, null, 404, "Not Found", null, null));
        // Finishing the page after the error adds no event and no further controller call.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);

        assertEquals(Arrays.asList(4), events);
        // The 404 is passed on in setLoopCount and the theme step then starts with setBufferSize
        // 2, but with no render there is no mute.
        assertEquals(Arrays.asList("reset", "setLoopCount:[404]", "setBufferSize:[2]"), calls);
    }

    @Test
    public void releaseCancelsTheTimeoutBeforeTheEngineIsReleased() {
        // One-element arrays let the anonymous dispatcher refer to the task and record what it
        // saw, although the task is created only after the dispatcher.
        ScheduledFuture<?>[] pendingAtRelease = new ScheduledFuture<?>[1];
        WebViewRenderInterceptor[] web = new WebViewRenderInterceptor[1];
        web[0] = new WebViewRenderInterceptor(context, new RenderConfig.Builder().setController(controller).setDelay(60000).build(),
                new RenderDispatcher(context, config) {
                    @Override
                    public void release() {
                        // Captures the timeout future as it stands when the engine's release
                        // begins.
                        pendingAtRelease[0] = web[0].timeoutFuture;
                        super.release();
                    }
                }, null);
        // Proceeding schedules the 60 s timeout, so a future is pending when release is called.
        new RealInterceptorChain(Arrays.asList(web[0]), controller).proceed();

        web[0].release();

        // Null shows the timeout was canceled and cleared before the engine was released.
        assertNull(pendingAtRelease[0]);
    }
}
