package chinese.movie.duck.wedgit

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ColorFlipPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    var changePercent = 0.5f

    override fun OooO0O0(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        if (enterPercent >= changePercent) {
            setTextColor(OooO0oO)
        } else {
            setTextColor(OooO0oo)
        }
    }

    override fun OooO0Oo(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        if (leavePercent >= changePercent) {
            setTextColor(OooO0oo)

        } else {
            setTextColor(OooO0oO)
        }
    }

    override fun OooO00o(index: Int, totalCount: Int) {}

    override fun OooO0OO(index: Int, totalCount: Int) {}

}
