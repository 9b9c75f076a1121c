/*
 * Receives the renderer and parameters on success, or an integer error code.
 */
package app.ad.render;

import android.view.View;

public interface RenderHandler {
    void onResult(ViewRenderer<? extends View> viewRenderer, RenderParams renderParams);

    void onError(int code);
}
