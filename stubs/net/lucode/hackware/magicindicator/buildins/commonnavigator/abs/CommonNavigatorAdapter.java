// Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator): makes the titles and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import app.pager.PagerTitleListener;
import app.pager.PagerAdapter;
import app.pager.PagerListener;

public abstract class CommonNavigatorAdapter extends PagerAdapter {

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    @Override
    public PagerTitleListener createPageInfo(Context context, int pageIndex) {
        return getTitleView(context, pageIndex);
    }

    @Override
    public PagerListener createIndicator(Context context) {
        return getIndicator(context);
    }
}
