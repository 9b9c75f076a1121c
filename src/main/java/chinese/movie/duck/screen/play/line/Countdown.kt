package chinese.movie.duck.screen.play.line

import android.os.Handler
import android.os.Looper

/** Counts [seconds] down on the main thread, telling each second left, then that it is over; cancel stops it. */
class Countdown(
    private val seconds: Int,
    private val onTick: (Int) -> Unit,
    private val onFinish: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var left = 0
    private val tick = object : Runnable {
        override fun run() {
            left--
            if (left > 0) {
                onTick(left)
                handler.postDelayed(this, 1000L)
            } else {
                onFinish()
            }
        }
    }

    fun schedule() {
        cancel()
        left = seconds
        onTick(left)
        handler.postDelayed(tick, 1000L)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }
}
