/*
 * Wires the activity's episode popup to its lifecycle. On creation it installs the episode
 * selection callback. On each show it passes the current line's episode count and the selected
 * absolute position. The remaining hooks do nothing.
 */
package chinese.movie.duck.screen.play.line

import com.lxj.xpopup.core.BasePopupView
import listener.PopupListener

class EpisodePopupListener(
    private val activity: LinePlayActivity
) : PopupListener {
    override fun onCreated(popupView: BasePopupView?) {
        activity.checkEpisodePop.setOnCheckEpisodeClick(EpisodeCheckCallback(activity))
    }

    override fun onShow(popupView: BasePopupView?) {
        activity.checkEpisodePop
            .setEpisodes(
                activity.mViewModel.getEpisodes(activity.lineIndex).size,
                activity.pageIndex * 100 + activity.episodeAdapter.getSelectedPosition()
            )
    }

    override fun onDismiss(popupView: BasePopupView?) {
    }

    override fun onBackPressed(popupView: BasePopupView?): Boolean {
        return true
    }

    override fun onClickOutside(popupView: BasePopupView?) {
    }

    override fun beforeShow(popupView: BasePopupView?) {
    }

    override fun beforeDismiss(popupView: BasePopupView?) {
    }

    override fun onDrag(popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean) {
    }

    override fun onKeyboardStateChanged(popupView: BasePopupView?, position: Int) {
    }
}
