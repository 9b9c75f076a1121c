/*
 * RankTypePop is checked while anchored under a title showing the hot-rank text. Its u6 option
 * reads the score-rank text, and tapping it calls onSecondOptionClick once and dismisses the
 * popup. The listener records 0, 1 and 2 for its three callbacks, so both which one fired and how
 * often show in one list.
 */
package chinese.movie.duck.screen.popup

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.popup.PopupConfig
import gimy.skits.download.reel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RankTypePopTest {

    @Test
    fun anOptionTappedUnderTheRankTitleReportsItsOrderAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The title becomes the content view so setTargetView has a laid-out anchor to place the
        // popup against.
        val title = TextView(activity).apply { setText(R.string.pop_rank_hot) }
        activity.setContentView(title)
        val chosen = ArrayList<Int>()
        val pop = RankTypePop(activity).apply {
            onRankTypeClick = object : RankTypePop.RankTypeListener {
                override fun onFirstOptionClick() { chosen.add(0) }
                override fun onSecondOptionClick() { chosen.add(1) }
                override fun onThirdOptionClick() { chosen.add(2) }
            }
        }
        PopupConfig.Builder(activity).setTargetView(title).build(pop).show()
        // One second of looper time lets the show finish before the option text is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(activity.getString(R.string.pop_rank_score), pop.findViewById<TextView>(R.id.u6).text)

        pop.findViewById<View>(R.id.u6).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Only the second option's callback fired.
        assertEquals(listOf(1), chosen)
        assertFalse(pop.isShowing)
    }
}
