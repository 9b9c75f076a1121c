package chinese.movie.duck.screen.main.library

import app.net.convert.RecordingService
import chinese.movie.duck.bean.console.BaseBean
import chinese.movie.duck.bean.movie.FilmLibraryBean
import chinese.movie.duck.bean.movie.VodMatchBean
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
