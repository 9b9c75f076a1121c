package chinese.movie.duck.wedgit

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Adds scaling to the inherited color fade of tab titles, mapping each swipe fraction linearly
 * between mMinScale and full size.
 */
class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    private var mMinScale = 0.85f
    fun getMinScale(): Float {
        return mMinScale
    }

    /**
     * A new value takes effect only at the next onEnter or onLeave; a value above 1 makes titles
     * grow instead.
     */
    fun setMinScale(minScale: Float) {
        mMinScale = minScale
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight) // 实现颜色渐变
        // With mMinScale 0.85, enterPercent 0, 0.5 and 1 give 0.85, 0.925 and 1.0.
        scaleX = mMinScale + (1.0f - mMinScale) * enterPercent
        scaleY = mMinScale + (1.0f - mMinScale) * enterPercent
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight) // 实现颜色渐变
        // Mirrors onEnter: leavePercent 0.5 gives 0.925, and 1 shrinks back to mMinScale.
        scaleX = 1.0f + (mMinScale - 1.0f) * leavePercent
        scaleY = 1.0f + (mMinScale - 1.0f) * leavePercent
    }
}
