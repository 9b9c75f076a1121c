// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator): a scrolling row of
// one title per page over an indicator, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.pager.PageBounds;
import app.pager.PagerTitleListener;
import app.pager.PagerListener;
import app.pager.listener.PageChangeListener;
import model.PageItem;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

public class CommonNavigator extends FrameLayout implements PageChangeListener {

    private final HorizontalScrollView scrollView;
    private final FrameLayout row;
    private final LinearLayout titles;
    private List<PageItem> pages = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private PagerListener indicator;
    // Where the selected title is scrolled to, as a fraction of the bar's width.
    private float scrollPivotX = 0.5f;
    private int selected, position;
    private float offset, lastScroll;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            onPageSetChanged();
        }

        @Override
        public void onInvalidated() {
            onPageSetInvalidated();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        row = new FrameLayout(context);
        titles = new LinearLayout(context);
        row.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Here, setting the same adapter again still rebuilds every title. The library returns at
        // once when the adapter is unchanged.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        onPageSetChanged();
    }

    // Builds one title per page, and the indicator behind them.
    @Override
    public void onPageSetChanged() {
        titles.removeAllViews();
        if (indicator instanceof View) row.removeView((View) indicator);
        indicator = null;
        pages = new ArrayList<>();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.createPageInfo(getContext(), i);
            // Each title keeps its own wrapped width here. The stub has no adjust mode, which in
            // the library shares the bar's width evenly among the titles.
            titles.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.createIndicator(getContext());
        if (indicator instanceof View) {
            row.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
        onPageScrolled(position, offset, 0);
    }

    @Override
    public void onPageSetInvalidated() {
        onPageSetChanged();
    }

    // Measures where each title and its text lie, for the indicator.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        pages = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View title = titles.getChildAt(i);
            PageItem page = new PageItem();
            page.left = page.contentLeft = title.getLeft();
            page.top = page.contentTop = title.getTop();
            page.right = page.contentRight = title.getRight();
            page.bottom = page.contentBottom = title.getBottom();
            if (title instanceof PageBounds) {
                PageBounds bounds = (PageBounds) title;
                page.contentLeft = bounds.getContentLeft();
                page.contentTop = bounds.getContentTop();
                page.contentRight = bounds.getContentRight();
                page.contentBottom = bounds.getContentBottom();
            }
            pages.add(page);
        }
        if (indicator != null) indicator.onPageListChanged(pages);
        follow();
    }

    @Override
    public void onPageScrolled(int currentPage, float pageOffset, int pageOffsetPx) {
        position = currentPage;
        offset = pageOffset;
        boolean leftToRight = currentPage + pageOffset >= lastScroll;
        lastScroll = currentPage + pageOffset;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            PagerTitleListener title = (PagerTitleListener) titles.getChildAt(i);
            if (i == currentPage + 1) title.onEnter(i, count, pageOffset, leftToRight);
            else title.onLeave(i, count, i == currentPage ? pageOffset : 1f, leftToRight);
        }
        if (indicator != null) indicator.onPageScrolled(currentPage, pageOffset, pageOffsetPx);
        follow();
    }

    @Override
    public void onPageSelected(int pageIndex) {
        selected = pageIndex;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            PagerTitleListener title = (PagerTitleListener) titles.getChildAt(i);
            if (i == pageIndex) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        if (indicator != null) indicator.onPageSelected(pageIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    // Scrolls the row so that the point between the current and next title sits at scrollPivotX.
    private void follow() {
        if (pages.isEmpty()) return;
        PageItem current = pages.get(Math.min(position, pages.size() - 1));
        PageItem next = pages.get(Math.min(position + 1, pages.size() - 1));
        float center = current.centerX() + (next.centerX() - current.centerX()) * offset;
        scrollView.scrollTo((int) (center - getWidth() * scrollPivotX), 0);
    }
}
