/*
 * Reacts to the outcome of a source load on the play screen. On success it leaves full screen,
 * hides constraintLayout3, pauses the video, shows constraintLayout1 and schedules both timers
 * before showing or loading the interstitial ad. On failure it reverses the view and playback
 * changes but leaves the timers alone. ThrottledPlayClick makes the same reversal and also cancels
 * the timers.
 */
package chinese.movie.duck.screen.play.line

import com.blankj.utilcode.util.LogUtils
import callback.LoadCallback
import image.ImageLoader
import ads.StringDecoder

class SourceLoadCallback(
    private val activity: LinePlayActivity
) : LoadCallback {
    override fun onSuccess(success: String) {
        LogUtils.dTag(activity.tag, StringDecoder.decode("", "") + success)
        val binding = activity.mBinding
        if (binding.videoView.isFullScreen) {
            binding.videoView.stopFullScreen()
        }
        ImageLoader.hide(binding.constraintLayout3)
        binding.videoView.pause()
        ImageLoader.show(binding.constraintLayout1)
        activity.countdown.schedule()
        activity.backupInterstitial.schedule()
        val adContainer = activity.interstitialAd
        // A null ad skips this step; a ready ad is shown, and otherwise a load is requested.
        if (adContainer != null) {
            if (adContainer.isReady) {
                adContainer.showAd()
            } else {
                adContainer.loadAd()
            }
        }
    }

    override fun onFailed(error: String) {
        LogUtils.dTag(activity.tag, StringDecoder.decode("", "") + error)
        val binding = activity.mBinding
        ImageLoader.show(binding.constraintLayout3)
        binding.videoView.resume()
        ImageLoader.hide(binding.constraintLayout1)
    }
}
