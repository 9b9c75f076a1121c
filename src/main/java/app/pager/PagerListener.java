/*
 * Indicator callbacks for page list changes, selection, scroll state and scroll progress.
 */
package app.pager;

import java.util.List;

import model.PageItem;

public interface PagerListener {

    void onPageListChanged(List<PageItem> pages);

    void onPageSelected(int pageIndex);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int selectedIndex, float scrollOffset, int scrollOffsetPx);
}
