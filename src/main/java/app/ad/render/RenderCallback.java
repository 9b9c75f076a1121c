/*
 * Receives a rendered view with its event type and click info, and the final render parameters.
 */
package app.ad.render;

import interaction.ClickInfo;

import android.view.View;

public interface RenderCallback {

    void notifyRender(View view, int type, ClickInfo clickInfo);

    void notifyResult(RenderParams renderParams);
}
