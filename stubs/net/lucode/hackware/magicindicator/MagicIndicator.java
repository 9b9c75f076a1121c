// Stand-in for MagicIndicator's MagicIndicator (net.lucode.hackware.magicindicator): the tab bar that shows a navigator.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.pager.listener.PageChangeListener;

public class MagicIndicator extends FrameLayout {

    private PageChangeListener navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageChangeListener getNavigator() {
        return navigator;
    }

    /**
     * Unlike the library, which calls detach on the old navigator and attach on the new one, the
     * stub sends neither.
     */
    public void setNavigator(PageChangeListener navigator) {
        removeAllViews();
        this.navigator = navigator;
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
