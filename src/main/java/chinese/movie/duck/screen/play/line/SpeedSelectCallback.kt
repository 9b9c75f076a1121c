/*
 * Applies a speed chosen in the landscape speed popup to both the activity's stored speed and the
 * video view; the name is ignored.
 */
package chinese.movie.duck.screen.play.line

import chinese.movie.duck.screen.popup.SpeedLandscapePop

class SpeedSelectCallback(
    private val activity: LinePlayActivity
) : SpeedLandscapePop.SpeedListener {
    override fun onSpeedSelected(speed: Float, name: String) {
        activity.setPlaybackSpeed(speed)
        activity.mBinding.videoView.setSpeed(speed)
    }
}
