package chinese.movie.duck.screen.play.line

import app.databinding.VideoPlayerLayoutBinding
import chinese.movie.duck.screen.popup.SpeedLandscapePop

class SpeedSelectCallback(
    private val activity: LinePlayActivity
) : SpeedLandscapePop.SpeedListener {
    override fun onSpeedSelected(speed: Float, label: String) {
        activity.setPlaybackSpeed(speed)
        val plb = activity.mBinding as VideoPlayerLayoutBinding
        plb.videoView.setSpeed(speed)
    }
}
