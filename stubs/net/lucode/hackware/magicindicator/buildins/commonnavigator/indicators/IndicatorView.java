// Part of the MagicIndicator stand-in (net.lucode.hackware.magicindicator): what its indicators share,
// following the pager between the current title and the next.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Collections;
import java.util.List;

import app.pager.util.ColorUtils;
import model.PageItem;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

abstract class IndicatorView extends View implements IPagerIndicator {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PageItem> pages = Collections.emptyList();
    private int position;
    protected float offset;

    IndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onPageListChanged(List<PageItem> pages) {
        this.pages = pages;
        invalidate();
    }

    @Override
    public void onPageSelected(int pageIndex) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int selectedIndex, float scrollOffset, int scrollOffsetPx) {
        position = selectedIndex;
        offset = scrollOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pages.isEmpty()) return;
        draw(canvas, page(position), page(position + 1));
    }

    private PageItem page(int index) {
        return pages.get(Math.max(0, Math.min(index, pages.size() - 1)));
    }

    // Draws the indicator offset of the way from one title to the next.
    abstract void draw(Canvas canvas, PageItem from, PageItem to);

    // Blends the colours given for the current and the next page, taken in turn.
    int color(int[] colors) {
        return ColorUtils.blendColors(offset, colors[position % colors.length], colors[(position + 1) % colors.length]);
    }

    float mix(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
