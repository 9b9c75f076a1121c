// Stand-in for MagicIndicator's WrapPagerIndicator (net.lucode.hackware.magicindicator): a filled pill
// around the selected title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import model.PageItem;

public class WrapPagerIndicator extends IndicatorView {

    /**
     * Both paddings start at zero here. The library starts them at 10dp across and 6dp up and
     * down.
     */
    private int horizontalPadding;
    private int verticalPadding;
    private int fillColor;
    private final RectF rect = new RectF();

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    void draw(Canvas canvas, PageItem from, PageItem to) {
        rect.set(mix(from.contentLeft, to.contentLeft, offset) - horizontalPadding,
                mix(from.contentTop, to.contentTop, offset) - verticalPadding,
                mix(from.contentRight, to.contentRight, offset) + horizontalPadding,
                mix(from.contentBottom, to.contentBottom, offset) + verticalPadding);
        paint.setColor(fillColor);
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
    }
}
