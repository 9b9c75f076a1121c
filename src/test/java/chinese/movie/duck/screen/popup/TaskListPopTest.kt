/*
 * TaskListPop's list and empty view are checked. Tasks set when the popup is created appear by
 * count, a filter keeps the tasks whose source key matches, and null data empties the list and
 * shows the empty view. The adapter keeps the list it was given, so the test grows that same list
 * and notifies the adapter instead of setting data again. NoPopupCallbacks supplies no-op
 * callbacks, so the test overrides only onCreated.
 */
package chinese.movie.duck.screen.popup

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.popup.PopupConfig
import com.lxj.xpopup.core.BasePopupView
import download.DownloadTask
import gimy.skits.download.reel.R
import listener.PopupListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskListPopTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Each task answers only getRecord, with the key as its source.
     */
    private fun task(key: String) = object : DownloadTask<Any, Any, Any> {
        override fun getRecord() = DownloadTask.Record { DownloadTask.Source { key } }
    }

    @Test
    fun theListShowsTheTasksItIsGivenByKeyFilteredOrAWordWhenThereAreNone() {
        val tasks = mutableListOf<DownloadTask<*, *, *>>(task("line-a/1"), task("line-b/1"))
        val pop = TaskListPop(activity)
        // as the player's list popups are set up once created
        val shown = object : PopupListener by NoPopupCallbacks {
            override fun onCreated(popupView: BasePopupView) {
                // An empty filter is set before the data, so every given task shows.
                pop.mAdapter.filter("")
                pop.setData(tasks)
            }
        }
        // show() runs creation, so the onCreated setup is done before the views are looked up.
        PopupConfig.Builder(activity).setPopupCallback(shown).build(pop).show()
        val list = pop.findViewById<RecyclerView>(R.id.o8)
        val empty = pop.findViewById<View>(R.id.task_list_empty)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, empty.visibility)

        // the list is the one it was given: a task added there shows once the adapter is told
        tasks += task("line-a/2")
        pop.mAdapter.notifyDataSetChanged()
        // Worked case: of line-a/1, line-b/1 and line-a/2, the filter line-a keeps two.
        pop.mAdapter.filter("line-a")
        assertEquals(2, list.adapter!!.itemCount)

        // Null data leaves zero rows and makes the empty view visible.
        pop.setData(null)
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }

    private object NoPopupCallbacks : PopupListener {
        override fun onCreated(popupView: BasePopupView) {}
        override fun beforeShow(popupView: BasePopupView) {}
        override fun onShow(popupView: BasePopupView) {}
        override fun beforeDismiss(popupView: BasePopupView) {}
        override fun onDismiss(popupView: BasePopupView) {}
        override fun onBackPressed(popupView: BasePopupView) = false
        override fun onKeyboardStateChanged(popupView: BasePopupView, height: Int) {}
        override fun onDrag(popupView: BasePopupView, offset: Int, fraction: Float, up: Boolean) {}
        override fun onClickOutside(popupView: BasePopupView) {}
    }
}
