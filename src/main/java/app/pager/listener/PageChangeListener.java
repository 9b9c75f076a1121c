/*
 * Page change callbacks: scroll progress, selection, scroll state, and page set changes or
 * invalidation.
 */
package app.pager.listener;

public interface PageChangeListener {

    void onPageScrolled(int currentPage, float pageOffset, int pageOffsetPx);

    void onPageSelected(int pageIndex);

    void onPageScrollStateChanged(int state);

    void onPageSetChanged();

    void onPageSetInvalidated();
}
