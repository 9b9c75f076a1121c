/*
 * Chain step that hands rendering to a ThemeRenderer and reacts to its asynchronous outcome.
 * intercept only registers a listener and returns true, so the chain stops here until the renderer
 * calls back. A click-type success passes the render type to the controller and hands the renderer
 * to the chain's handler. A result code either resumes the chain after this step or, when nothing
 * follows, is reported as an error.
 */
package app.ad.render;

import layout.measure.RenderEngine;
import layout.measure.WebRenderEngine;

import listener.ViewListener;

import theme.ThemeRenderer;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class ThemeRenderInterceptor implements RenderInterceptor {
    /**
     * Either 2 or 3, fixed in the constructor and sent to the controller on each callback.
     */
    public int renderType;
    public ThemeRenderer renderer;
    public ViewRenderListener listener;
    public Context context;
    public RenderConfig config;

    /**
     * Uses the given renderer or builds one from the same arguments. The type is 3 for a
     * WebRenderEngine, otherwise 2, which includes a null engine.
     */
    public ThemeRenderInterceptor(Context context, RenderConfig config, ThemeStatusBroadcastReceiver receiver, boolean refresh, RenderEngine engine, ViewRenderListener viewRenderListener, ViewListener viewListener, ThemeRenderer renderer) {
        this.context = context;
        this.config = config;
        this.listener = viewRenderListener;
        if (renderer != null) {
            this.renderer = renderer;
        } else {
            this.renderer = new ThemeRenderer(context, receiver, refresh, engine, config, viewListener);
        }
        // Runs after the renderer is chosen, so a supplied renderer also gets this listener.
        this.renderer.setRenderListener(this.listener);
        if (engine instanceof WebRenderEngine) {
            renderType = 3;
        } else {
            renderType = 2;
        }
    }

    public static int getRenderTypeOf(ThemeRenderInterceptor interceptor) {
        return interceptor.renderType;
    }

    public static RenderConfig getConfigOf(ThemeRenderInterceptor interceptor) {
        return interceptor.config;
    }

    public static ThemeRenderer getRendererOf(ThemeRenderInterceptor interceptor) {
        return interceptor.renderer;
    }

    @Override
    public boolean intercept(InterceptorChain chain) {
        // Sent before the listener is registered, so the controller gets the render type even if
        // no callback ever arrives.
        config.getController().setBufferSize(renderType);
        renderer.setListener(new ViewEventListener() {
            @Override
            public void onClick(View view, RenderParams params) {
                // After an earlier callback has delivered a result, further clicks are ignored.
                if (chain.isCanceled()) {
                    return;
                }
                config.getController().setPosition(renderType);
                config.getController().setSpeed(renderType);
                config.getController().mute();
                RenderHandler handler = chain.getHandler();
                if (handler == null) {
                    return;
                }
                handler.onResult(renderer, params);
                // Set only after the handler runs; when there is no handler, the early return
                // leaves the chain uncanceled.
                chain.setCanceled(true);
            }

            @Override
            public void onResult(int result) {
                // The third argument tells the controller whether a later interceptor will take
                // over.
                config.getController().seekToProgress(renderType, result, chain.hasNextAfter(ThemeRenderInterceptor.this));
                if (chain.hasNextAfter(ThemeRenderInterceptor.this)) {
                    // With [theme, web], this runs web.intercept; if that returned false, the loop
                    // would go on to later entries.
                    chain.proceedAfter(ThemeRenderInterceptor.this);
                } else {
                    RenderHandler handler = chain.getHandler();
                    if (handler == null) {
                        return;
                    }
                    handler.onError(result);
                }
            }
        });
        return true;
    }

    @Override
    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    public JsonProvider getJsonSource() {
        if (renderer != null) {
            return renderer.getJsonSource();
        }
        return null;
    }
}
