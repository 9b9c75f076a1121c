package chinese.movie.duck.wedgit

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ColorFlipPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    var changePercent = 0.5f

    override fun onPageRangeChanged(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        if (enterPercent >= changePercent) {
            setTextColor(selectedColor)
        } else {
            setTextColor(normalColor)
        }
    }

    override fun onPageOffsetChanged(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        if (leavePercent >= changePercent) {
            setTextColor(normalColor)

        } else {
            setTextColor(selectedColor)
        }
    }

    override fun onPageRangeInserted(index: Int, totalCount: Int) {}

    override fun onPageRangeRemoved(index: Int, totalCount: Int) {}

}
