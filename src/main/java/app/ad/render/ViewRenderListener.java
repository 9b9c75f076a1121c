/*
 * Receives a view with an event type and click info during rendering.
 */
package app.ad.render;

import interaction.ClickInfo;

import android.view.View;

public interface ViewRenderListener {
    void onRenderEvent(View view, int eventType, ClickInfo clickInfo);
}
