/*
 * Base for view renderers that adds a child-filter hook and reports view type 1.
 */
package app.ad.render;

import android.view.View;

public abstract class AbstractViewRenderer<T extends View> implements ViewRenderer {
    public abstract void setChildFilter(ChildFilter filter);

    @Override
    public int getViewType() {
        return 1;
    }

}
