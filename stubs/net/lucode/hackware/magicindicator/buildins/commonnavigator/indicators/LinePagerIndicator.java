// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator): a line under the
// selected title whose ends slide to the next title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import model.PageItem;

public class LinePagerIndicator extends IndicatorView {

    // The line spans the title.
    public static final int MODE_MATCH_EDGE = 0;
    // The line is lineWidth long, centred under the title.
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    /**
     * Line height and width start at zero here, so nothing shows until they are set. The library
     * starts them at 3dp and 10dp.
     */
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private int[] colors = {Color.WHITE};
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() {
        return mode;
    }

    /**
     * The stub accepts any value and draws every mode but MODE_EXACTLY as MODE_MATCH_EDGE. The
     * library also has MODE_WRAP_CONTENT (1), which spans the text, and rejects other values.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    // Moves the line's left end.
    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    // Moves the line's right end.
    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    void draw(Canvas canvas, PageItem from, PageItem to) {
        float half = lineWidth / 2;
        float fromLeft = mode == MODE_EXACTLY ? from.centerX() - half : from.left;
        float fromRight = mode == MODE_EXACTLY ? from.centerX() + half : from.right;
        float toLeft = mode == MODE_EXACTLY ? to.centerX() - half : to.left;
        float toRight = mode == MODE_EXACTLY ? to.centerX() + half : to.right;
        rect.set(mix(fromLeft, toLeft, startInterpolator.getInterpolation(offset)), getHeight() - lineHeight,
                mix(fromRight, toRight, endInterpolator.getInterpolation(offset)), getHeight());
        paint.setColor(color(colors));
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
