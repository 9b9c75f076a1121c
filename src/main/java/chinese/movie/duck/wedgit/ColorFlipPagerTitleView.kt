/*
 * Switches a tab title's text color in one step instead of fading it. During a swipe, the title
 * turns selectedColor when entering and normalColor when leaving, once the fraction reaches
 * changePercent. With 0.5, an entering title at 0.4 stays normalColor.
 */
package chinese.movie.duck.wedgit

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ColorFlipPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    var changePercent = 0.5f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        if (enterPercent >= changePercent) {
            setTextColor(selectedColor)
        } else {
            setTextColor(normalColor)
        }
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        if (leavePercent >= changePercent) {
            setTextColor(normalColor)

        } else {
            setTextColor(selectedColor)
        }
    }

    /**
     * Left empty, so color comes only from onEnter and onLeave.
     */
    override fun onSelected(index: Int, totalCount: Int) {}

    override fun onDeselected(index: Int, totalCount: Int) {}

}
