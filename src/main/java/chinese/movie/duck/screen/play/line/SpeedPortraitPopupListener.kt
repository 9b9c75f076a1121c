package chinese.movie.duck.screen.play.line

import ads.StringDecoder
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BasePopupView
import listener.PopupListener

/** The portrait speed popup's callbacks: a choice goes to the player, and the speed playing is checked. */
class SpeedPortraitPopupListener(
    private val activity: LinePlayActivity
) : PopupListener {

    override fun onCreated(popupView: BasePopupView?) {
        activity.speedPortraitPop.mSpeedListener = SpeedSelectCallback(activity)
        // speeds above 1x check their option (4, 3, 2, 1.5, 1.25x); otherwise the saved index is checked
        val index = if (activity.playbackSpeed > 1f) {
            listOf(4f, 3f, 2f, 1.5f, 1.25f).indexOf(activity.playbackSpeed).let { if (it < 0) 5 else it }
        } else {
            SPUtils.getInstance().getInt(StringDecoder.decode("", ""), 5)
        }
        activity.speedPortraitPop.setCheckedIndex(index)
    }

    override fun beforeShow(popupView: BasePopupView?) {
    }

    override fun onShow(popupView: BasePopupView?) {
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun onDismiss(popupView: BasePopupView?) {
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return false
    }

    override fun onKeyboardStateChanged(popupView: BasePopupView?, height: Int) {
    }

    override fun onDrag(popupView: BasePopupView?, offset: Int, fraction: Float, up: Boolean) {
    }

    override fun onClickOutside(popupView: BasePopupView?) {
    }
}
