// Stand-in for MagicIndicator's BezierPagerIndicator (net.lucode.hackware.magicindicator): two dots under
// the titles, joined by a curved bridge while the pager moves between them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.pager.util.DensityUtils;
import model.PageItem;

public class BezierPagerIndicator extends IndicatorView {

    private final float maxRadius;
    private final float minRadius;
    private final Interpolator accelerate = new AccelerateInterpolator();
    private final Interpolator decelerate = new DecelerateInterpolator();
    private final Path path = new Path();
    private int[] colors = {Color.WHITE};

    public BezierPagerIndicator(Context context) {
        super(context);
        maxRadius = DensityUtils.dpToPx(context, 3.5);
        minRadius = DensityUtils.dpToPx(context, 2);
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    // The leading dot runs ahead and grows, the trailing dot follows and shrinks.
    @Override
    void draw(Canvas canvas, PageItem from, PageItem to) {
        // The stub centres the dots one maximum diameter above the bottom. The library places them
        // one maximum radius plus a separate 1.5dp offset above it.
        float y = getHeight() - maxRadius * 2;
        float leadX = mix(from.centerX(), to.centerX(), decelerate.getInterpolation(offset));
        float trailX = mix(from.centerX(), to.centerX(), accelerate.getInterpolation(offset));
        float leadRadius = mix(minRadius, maxRadius, accelerate.getInterpolation(offset));
        float trailRadius = mix(maxRadius, minRadius, decelerate.getInterpolation(offset));
        paint.setColor(color(colors));
        canvas.drawCircle(leadX, y, leadRadius, paint);
        canvas.drawCircle(trailX, y, trailRadius, paint);
        float middle = (leadX + trailX) / 2;
        path.reset();
        path.moveTo(leadX, y - leadRadius);
        path.quadTo(middle, y, trailX, y - trailRadius);
        path.lineTo(trailX, y + trailRadius);
        path.quadTo(middle, y, leadX, y + leadRadius);
        path.close();
        canvas.drawPath(path, paint);
    }
}
