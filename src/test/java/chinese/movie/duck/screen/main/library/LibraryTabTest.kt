package chinese.movie.duck.screen.main.library

import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatActivity
import app.databinding.SmartRefreshBinding
import app.net.convert.RecordingService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.FilmLibraryBean
import chinese.movie.duck.bean.movie.HomeCategoryBean
import chinese.movie.duck.bean.movie.VodMatchBean
import gimy.skits.download.reel.R
import io.reactivex.Observable
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LibraryTabTest {

    @Test
    fun filmsLoadWithTheChosenFiltersPageAfterPage() {
        val films = FilmLibraryBean().apply { list = mutableListOf(VodMatchBean.ListBean().apply { vod_id = 21 }) }
        RecordingService { Observable.just(BaseBean<FilmLibraryBean>().apply { data = films }) }.use { service ->
            val library = LibraryViewModel()
            library.typeId = 2
            library.area = "香港"
            library.year = "2024"
            library.loadLibrary(true)
            library.loadLibrary(false)
            assertEquals(2, library.page)
            // choosing another filter starts again from the first page
            library.filmClass = "动作"
            library.loadLibrary(true)
            assertEquals(21L, library.libraryLiveData.value!!.list!![0].vod_id)
            assertEquals(
                listOf(
                    listOf("getFilmLibrary", 2L, "", "香港", "2024", "time", 1),
                    listOf("getFilmLibrary", 2L, "", "香港", "2024", "time", 2),
                    listOf("getFilmLibrary", 2L, "动作", "香港", "2024", "time", 1)
                ),
                service.calls
            )
        }
    }

    @Test
    fun aPulledPageIsAddedLaterLoadsAreStillAskedAndAnEmptyPageEndsTheList() {
        var films = mutableListOf(VodMatchBean.ListBean().apply { vod_id = 21 })
        RecordingService { name ->
            Observable.just(BaseBean<Any>().apply {
                data = if (name == "getCategories") listOf(HomeCategoryBean().apply { type_id = 2 }) else FilmLibraryBean().apply { list = films }
            })
        }.use { service ->
            // the tab on its layout, bound past the hidden root tag
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val tab = LibraryFragment().apply { mBinding = SmartRefreshBinding(null, activity.layoutInflater.inflate(R.layout.bq, null)) }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val idle = { shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)) }
            idle()
            tab.mBinding.refreshLayout.autoLoadMore()
            idle()
            assertEquals(2, tab.mBinding.fifthList.adapter!!.itemCount)
            // a filter tap reloads the first page
            tab.mBinding.secondList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()
            films = mutableListOf()
            repeat(2) {
                tab.mBinding.refreshLayout.autoLoadMore()
                idle()
            }
            assertEquals(listOf(1, 2, 1, 2), service.calls.drop(1).map { it.last() })
        }
    }
}
