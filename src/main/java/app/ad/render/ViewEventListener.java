/*
 * Receives a view's click with its render parameters, and integer result codes.
 */
package app.ad.render;

import android.view.View;

public interface ViewEventListener {
    void onClick(View view, RenderParams params);

    void onResult(int resultCode);
}
