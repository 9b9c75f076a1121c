/*
 * Render interceptor that, when the chain reaches it, installs a listener on its renderer and
 * returns true. The first click on an uncanceled chain goes to the chain handler's onResult and
 * then cancels the chain. Start, stop and release do nothing.
 */
package app.ad.render;

import android.content.Context;
import android.view.View;

/**
 * Wires the renderer's view events to the interceptor chain, so a click or a result reaches
 * the chain's handler.
 */
public class AdClickHandler implements RenderInterceptor {
    public AbstractViewRenderer renderer;
    public RenderConfig config;
    public Context context;

    public AdClickHandler(Context context, RenderConfig config, AbstractViewRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
        this.config = config;
    }

    @Override
    public boolean intercept(final RenderInterceptor.InterceptorChain chain) {
        final View view = config.getController().getView();
        this.renderer.setListener(new ViewEventListener() {
            @Override
            public void onClick(View view1, RenderParams extras) {
                if (chain.isCanceled()) return;
                RenderHandler handler = chain.getHandler();
                if (handler != null) {
                    handler.onResult(getRenderer(), extras);
                }
                // Cancels even when no handler is set, so only the first click is ever delivered.
                chain.setCanceled(true);
            }

            @Override
            public void onResult(int resultCode) {
                RenderHandler handler = chain.getHandler();
                if (handler != null) {
                    // Result codes reach onError whether or not the chain has been canceled.
                    handler.onError(resultCode);
                }
            }
        });
        return true;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    public void setChildFilter(ChildFilter filter) {
        // Forwards to the renderer; the handler keeps no filter of its own.
        this.renderer.setChildFilter(filter);
    }

    private AbstractViewRenderer getRenderer() {
        return this.renderer;
    }
}
