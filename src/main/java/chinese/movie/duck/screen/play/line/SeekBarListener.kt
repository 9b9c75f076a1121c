/*
 * Seeks playback once the user releases the seek bar, converting its progress to a whole
 * percentage; drags still in progress trigger nothing.
 */
package chinese.movie.duck.screen.play.line

import android.widget.SeekBar
import app.playback.PlaybackController

class SeekBarListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Progress 30 of max 200 gives 15, because the fraction is truncated rather than rounded.
        val percent = (seekBar.progress * 100f / seekBar.max).toInt()
        PlaybackController.getInstance().seekToPercent(percent)
    }
}
