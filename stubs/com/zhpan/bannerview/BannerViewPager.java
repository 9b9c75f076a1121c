// Stand-in for BannerViewPager (com.zhpan.bannerview): pages through its data, turns the page every
// interval while its lifecycle is resumed, draws a slider per page and reports taps on a page.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout implements LifecycleEventObserver {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    // Page styles: neighbours peek in at the sides; smaller, under the current page; or shorter.
    private static final int MULTI_PAGE = 2, MULTI_PAGE_OVERLAP = 4, MULTI_PAGE_SCALE = 8;
    // Indicator gravity (centre is 0) and styles (circles are 0).
    private static final int START = 2, END = 4, DASH = 2;
    // Slide mode 0 moves the checked slider when a page is selected, others as the pages scroll.
    private static final int NORMAL = 0;

    private final ViewPager2 pager;
    private final Slider slider;
    private final float dp;
    private BaseBannerAdapter<T, VH> adapter;
    private Lifecycle lifecycle;
    private int interval = 3000;
    private int pageStyle, pageMargin, revealWidth;
    private int indicatorGravity, indicatorStyle, slideMode;
    private float sliderGap, sliderRadius, normalWidth, checkedWidth;
    private int normalColor = 0x88FFFFFF, checkedColor = Color.WHITE;
    private final Runnable turnPage = this::turnPage;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        sliderGap = normalWidth = checkedWidth = 8 * dp;
        sliderRadius = 3 * dp;
        pager = new ViewPager2(context);
        slider = new Slider(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
                slider.position = position;
                // Every mode but 0 makes the checked slider follow the scroll in the same way; the
                // library draws its worm, scale and colour modes each in its own way.
                slider.offset = slideMode == NORMAL ? 0 : offset;
                slider.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                if (slideMode == NORMAL) {
                    slider.position = position;
                    slider.invalidate();
                }
            }

            // A finger on the banner holds the turning.
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a drag holds the turning here; the library stops it as soon as a finger
                // goes down on the banner and restarts it when the finger lifts.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) removeCallbacks(turnPage);
                else if (state == ViewPager2.SCROLL_STATE_IDLE) startTurning();
            }
        });
    }

    public void setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
    }

    public void setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
    }

    public void setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
    }

    public void setIndicatorStyle(int style) {
        indicatorStyle = style;
    }

    public void setIndicatorSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setIndicatorSliderGap(int gap) {
        sliderGap = gap;
    }

    public void setIndicatorSliderRadius(int radius) {
        sliderRadius = radius;
    }

    public void setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        // Needs setAdapter first, as the listener goes onto the adapter; the library keeps it on
        // the banner itself, so there it may be set in any order.
        adapter.clickListener = listener;
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        pager.registerOnPageChangeCallback(callback);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    // Applies the page style and shows the adapter's pages.
    public void create() {
        if (pageStyle == MULTI_PAGE || pageStyle == MULTI_PAGE_OVERLAP || pageStyle == MULTI_PAGE_SCALE) {
            RecyclerView list = (RecyclerView) pager.getChildAt(0);
            int inset = revealWidth + pageMargin;
            list.setPadding(inset, 0, inset, 0);
            list.setClipToPadding(false);
            pager.setOffscreenPageLimit(1);
        }
        pager.setPageTransformer((page, position) -> {
            float shrink = 0.15f * Math.min(1f, Math.abs(position));
            if (pageStyle == MULTI_PAGE_OVERLAP) {
                page.setScaleX(1 - shrink);
                page.setScaleY(1 - shrink);
                page.setTranslationZ(-Math.abs(position));
                page.setTranslationX(-position * pageMargin);
            } else {
                page.setScaleY(pageStyle == MULTI_PAGE_SCALE ? 1 - shrink : 1);
                page.setTranslationX(position * pageMargin);
            }
        });
        pager.setAdapter(adapter);
    }

    public void refreshData(List<? extends T> data) {
        adapter.setData(data);
        slider.invalidate();
        startTurning();
    }

    private void startTurning() {
        removeCallbacks(turnPage);
        boolean resumed = lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (resumed && isAttachedToWindow() && adapter != null && adapter.getItemCount() > 1 && interval > 0) {
            postDelayed(turnPage, interval);
        }
    }

    // After the last page comes the first again.
    private void turnPage() {
        int next = (pager.getCurrentItem() + 1) % adapter.getItemCount();
        // Wraps by jumping back to page 0 without animation; the library loops endlessly by
        // default, so its turn from the last page to the first slides like any other.
        pager.setCurrentItem(next, next != 0);
        startTurning();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) startTurning();
        else if (event == Lifecycle.Event.ON_PAUSE) removeCallbacks(turnPage);
        else if (event == Lifecycle.Event.ON_DESTROY) lifecycle.removeObserver(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    // One slider per page along the bottom edge, the checked one in its own colour and width.
    private class Slider extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int position;
        float offset;

        Slider(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count < 2) return;
            float step = normalWidth + sliderGap;
            float total = count * step - sliderGap;
            float margin = 12 * dp;
            float left = indicatorGravity == START ? margin
                    : indicatorGravity == END ? getWidth() - margin - total : (getWidth() - total) / 2;
            float bottom = getHeight() - margin;
            float height = 2 * sliderRadius;
            float corner = indicatorStyle == DASH ? 0 : sliderRadius;
            paint.setColor(normalColor);
            for (int i = 0; i < count; i++) {
                rect.set(left + i * step, bottom - height, left + i * step + normalWidth, bottom);
                canvas.drawRoundRect(rect, corner, corner, paint);
            }
            float center = left + (position + offset) * step + normalWidth / 2;
            rect.set(center - checkedWidth / 2, bottom - height, center + checkedWidth / 2, bottom);
            paint.setColor(checkedColor);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
    }
}
