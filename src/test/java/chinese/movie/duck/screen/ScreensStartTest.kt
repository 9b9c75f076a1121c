/*
 * Checks favourites, records and search in turn. Each screen's static start must build an intent
 * for that screen. Setting up the screen from that intent must stop with an exception naming its
 * layout's root tag.
 */
package chinese.movie.duck.screen

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import chinese.movie.duck.screen.main.mine.favorite.FavoriteActivity
import chinese.movie.duck.screen.main.mine.record.RecordActivity
import chinese.movie.duck.screen.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensStartTest {

    @Test
    fun favouritesRecordsAndSearchStartAndStopAtTheHiddenRootTag() {
        // A set-up AppCompatActivity is the Context each start is given, and its shadow records
        // the started intents.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        listOf<Triple<(Context) -> Unit, Class<out Activity>, String>>(
            Triple(FavoriteActivity::start, FavoriteActivity::class.java, "layout/am_0"),
            Triple(RecordActivity::start, RecordActivity::class.java, "layout/as_0"),
            Triple(SearchActivity::start, SearchActivity::class.java, "layout/at_0"),
        ).forEach { (start, screen, tag) ->
            start(host)
            // nextStartedActivity takes the intent off the shadow's queue, so each loop step sees
            // only its own start.
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            val stop = assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(screen, intent).setup() }
            // Each screen stops at the layout tag paired with it in the list.
            assertEquals(tag, stop.message)
        }
    }
}
