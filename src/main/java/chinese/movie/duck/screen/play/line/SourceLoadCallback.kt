package chinese.movie.duck.screen.play.line

import app.databinding.VideoPlayerLayoutBinding
import com.blankj.utilcode.util.o0OoOo0_2
import callback.LoadCallback
import image.ImageLoader
import ads.StringDecoder

class SourceLoadCallback(
    private val activity: LinePlayActivity
) : LoadCallback {
    override fun onSuccess(success: String) {
        o0OoOo0_2.OooO(activity.tag, StringDecoder.decode("", "") + success)
        val binding = activity.mBinding as VideoPlayerLayoutBinding
        if (binding.videoView.isFullScreen) {
            binding.videoView.stopFullScreen()
        }
        ImageLoader.hide(binding.constraintLayout3)
        binding.videoView.pause()
        ImageLoader.show(binding.constraintLayout1)
        LinePlayActivity.getCountdownHandler(activity).schedule()
        LinePlayActivity.backupInterstitialAd(activity).schedule()
        val adContainer = LinePlayActivity.adContainer(activity)
        if (adContainer != null) {
            if (adContainer.isReady) {
                adContainer.showAd()
            } else {
                adContainer.loadAd()
            }
        }
    }

    override fun onFailed(error: String) {
        o0OoOo0_2.OooO(activity.tag, StringDecoder.decode("", "") + error)
        val binding = activity.mBinding as VideoPlayerLayoutBinding
        ImageLoader.show(binding.constraintLayout3)
        binding.videoView.resume()
        ImageLoader.hide(binding.constraintLayout1)
    }
}
