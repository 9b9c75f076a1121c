// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator): lets a tab bar follow a ViewPager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

import app.pager.listener.PageChangeListener;

public class ViewPagerHelper {

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
                PageChangeListener navigator = indicator.getNavigator();
                if (navigator != null) navigator.onPageScrolled(position, offset, offsetPx);
            }

            @Override
            public void onPageSelected(int position) {
                PageChangeListener navigator = indicator.getNavigator();
                if (navigator != null) navigator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                PageChangeListener navigator = indicator.getNavigator();
                if (navigator != null) navigator.onPageScrollStateChanged(state);
            }
        });
        // The library's bind only adds the listener. The stub also pushes the pager's current page
        // to the navigator at once.
        PageChangeListener navigator = indicator.getNavigator();
        if (navigator != null) {
            navigator.onPageSelected(viewPager.getCurrentItem());
            navigator.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
        }
    }
}
