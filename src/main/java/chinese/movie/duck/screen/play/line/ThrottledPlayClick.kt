/*
 * Handles a play click by restoring playback and layouts as SourceLoadCallback's failure path
 * does, and cancels both timers. Clicks closer together than the interval are dropped.
 */
package chinese.movie.duck.screen.play.line

import android.view.View
import kotlin.jvm.internal.Ref
import image.ImageLoader

class ThrottledPlayClick(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val activity: LinePlayActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within the interval
        if (now - lastClickTime.element > interval) {
            val binding = activity.mBinding
            ImageLoader.show(binding.constraintLayout3)
            binding.videoView.resume()
            ImageLoader.hide(binding.constraintLayout1)
            activity.countdown.cancel()
            activity.backupInterstitial.cancel()
            // The shared timestamp moves only on accepted clicks: with interval 1000 and the last
            // accepted click at 5000, a click at 5800 is dropped and one at 6100 runs.
            lastClickTime.element = now
        }
    }
}
