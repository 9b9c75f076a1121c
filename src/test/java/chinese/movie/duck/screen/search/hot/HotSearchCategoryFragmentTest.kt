package chinese.movie.duck.screen.search.hot

import app.adapter.hostList
import app.adapter.row
import app.event.TextHolder
import app.util2.RxBus
import chinese.movie.duck.bean.movie.HotSearchBean
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HotSearchCategoryFragmentTest {

    @Test
    fun aTappedHotSearchIsPostedAsTextHolder() {
        val fragment = HotSearchCategoryFragment.newInstance(HotSearchBean.HotBean().apply { titles = listOf("Alpha", "Beta") })
        // the fragment's layout bp is data-bound and stops at the hidden root tag, so its adapter is listed
        // here with the fragment's titles and the fragment's own click wiring
        fragment.adapter.setList(fragment.hotBean.titles)
        fragment.bindItemClickListener()
        val list = hostList(fragment.adapter)
        val posted = RxBus.observe(TextHolder::class.java).test()

        list.row(1).performClick()
        posted.assertValueCount(1).assertValue { it.text == "Beta" }
    }
}
