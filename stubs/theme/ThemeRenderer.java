// Stand-in for the ad SDK's native template renderer (theme.ThemeRenderer): it draws nothing itself; the ViewListener handed in reports its renders through it.
package theme;

import app.ad.render.AbstractViewRenderer;
import app.ad.render.ChildFilter;
import app.ad.render.JsonProvider;
import app.ad.render.RenderCallback;
import app.ad.render.RenderConfig;
import app.ad.render.RenderParams;
import app.ad.render.ViewEventListener;
import app.ad.render.ViewRenderListener;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

import interaction.ClickInfo;
import layout.measure.RenderEngine;
import listener.ViewListener;

/**
 * Draws nothing into its empty FrameLayout and ignores the receiver, refresh flag, engine and any
 * child filter; it only passes on the render events and results that the ViewListener reports
 * through notifyRender and notifyResult.
 */
public class ThemeRenderer extends AbstractViewRenderer<FrameLayout> implements RenderCallback {
    private final FrameLayout view;
    private final RenderConfig config;
    private ViewEventListener listener;
    private ViewRenderListener renderListener;

    public ThemeRenderer(Context context, ThemeStatusBroadcastReceiver receiver, boolean refresh, RenderEngine engine, RenderConfig config, ViewListener viewListener) {
        this.config = config;
        view = new FrameLayout(context);
        if (viewListener != null) {
            viewListener.setRenderCallback(this);
        }
    }

    public void setRenderListener(ViewRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    @Override
    public void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public FrameLayout getView() {
        return view;
    }

    @Override
    public void setChildFilter(ChildFilter filter) {
    }

    @Override
    public void notifyRender(View view, int type, ClickInfo clickInfo) {
        if (renderListener != null) {
            renderListener.onRenderEvent(view, type, clickInfo);
        }
    }

    /** A rendered view reports success to the listener the interceptor set. */
    @Override
    public void notifyResult(RenderParams params) {
        if (listener != null) {
            listener.onClick(view, params);
        }
    }

    public void release() {
        listener = null;
        renderListener = null;
    }

    public JsonProvider getJsonSource() {
        return config.source;
    }
}
