/*
 * Chain step that starts a web render through a RenderDispatcher and guards it with a timeout.
 * intercept schedules a timer for the configured delay and registers a listener. A click-type
 * success cancels the timer and hands the engine to the chain's handler. An engine result or the
 * timer goes to doRender, which resumes the chain after this step or reports an error. The
 * rendered flag lets doRender pass its guards once per instance, whichever source arrives first.
 */
package app.ad.render;

import webrender.RenderDispatcher;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.utils.m;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import executor.RenderScheduler;

public class WebViewRenderInterceptor implements RenderInterceptor {
    public RenderDispatcher engine;
    public Context context;
    public RenderConfig config;
    public ViewRenderListener listener;
    /**
     * Set by doRender; whichever of the timer and the engine arrives second sees true and returns.
     */
    public AtomicBoolean rendered;
    public ScheduledFuture<?> timeoutFuture;

    public WebViewRenderInterceptor(Context context, RenderConfig config, RenderDispatcher engine, ViewRenderListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        rendered = new AtomicBoolean(false);
        this.engine = engine;
        this.engine.setRenderListener(this.listener);
    }

    @Override
    public boolean intercept(InterceptorChain chain) {
        int timeout = config.getDelay();
        // A negative delay skips both the timer and the listener and goes straight to doRender
        // with code 107.
        if (timeout < 0) {
            doRender(chain, 107);
        } else {
            // The delay is in milliseconds; with 0, the timeout runs as soon as the executor can
            // run it.
            timeoutFuture = RenderScheduler.getExecutor().schedule(new TimeoutTask(1, chain), timeout, TimeUnit.MILLISECONDS);
            engine.setListener(new ViewEventListener() {
                @Override
                public void onClick(View view, RenderParams params) {
                    // The timer is cancelled before the cancel check, so even an ignored click
                    // stops the timeout.
                    cancelTimeoutFor(WebViewRenderInterceptor.this);
                    if (chain.isCanceled()) {
                        return;
                    }
                    RenderHandler handler = chain.getHandler();
                    if (handler == null) {
                        return;
                    }
                    handler.onResult(getEngineOf(WebViewRenderInterceptor.this), params);
                    chain.setCanceled(true);
                }

                @Override
                public void onResult(int result) {
                    renderFor(WebViewRenderInterceptor.this, chain, result);
                }
            });
        }
        return true;
    }

    public static void cancelTimeoutFor(WebViewRenderInterceptor interceptor) {
        interceptor.cancelTimeout();
    }

    public static void renderFor(WebViewRenderInterceptor interceptor, RenderInterceptor.InterceptorChain chain, int errorCode) {
        interceptor.doRender(chain, errorCode);
    }

    public static RenderDispatcher getEngineOf(WebViewRenderInterceptor interceptor) {
        return interceptor.engine;
    }

    public final void doRender(InterceptorChain chain, int errorCode) {
        if (chain.isCanceled()) {
            return;
        }
        // getAndSet checks and marks in one atomic step, so the timer thread and the engine
        // callback cannot both get past this point.
        if (rendered.getAndSet(true)) {
            return;
        }
        cancelTimeout();
        // The controller gets the code, e.g. 107 after a timeout, before the chain moves on.
        config.getController().setLoopCount(errorCode);
        if (chain.hasNextAfter(this)) {
            chain.proceedAfter(this);
        } else {
            RenderHandler handler = chain.getHandler();
            if (handler == null) {
                return;
            }
            handler.onError(errorCode);
        }
    }

    public final void cancelTimeout() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                // Passing false lets a timeout that is already running finish instead of
                // interrupting it; the rendered flag then blocks a second pass through doRender.
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
            m.a("RenderInterceptor", "WebView Render cancel timeout timer");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public RenderDispatcher getEngine() {
        return engine;
    }

    @Override
    public void start() {
        engine.start();
    }

    @Override
    public void stop() {
        engine.stop();
    }

    /**
     * Cancels the timer before releasing the engine, so a pending timeout cannot fire after the
     * engine is released.
     */
    @Override
    public void release() {
        cancelTimeout();
        engine.release();
    }

    /**
     * Only type 1 acts: it marks the engine as timed out, then calls doRender with code 107 on the
     * executor's thread.
     */
    public class TimeoutTask implements Runnable {
        public int type;
        public InterceptorChain chain;

        public TimeoutTask(int type, InterceptorChain chain) {
            this.type = type;
            this.chain = chain;
        }

        @Override
        public void run() {
            if (this.type == 1) {
                m.a("RenderInterceptor", "WebView Render timeout");
                engine.setTimedOut(true);
                renderFor(WebViewRenderInterceptor.this, chain, 107);
            }
        }
    }
}
