/*
 * Renderer that exposes its view and an integer view type, and takes an event listener.
 */
package app.ad.render;

import android.view.View;

public interface ViewRenderer<T extends View> {
    void setListener(ViewEventListener listener);

    int getViewType();

    T getView();
}
