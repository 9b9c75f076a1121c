/*
 * Feeds a view pager with category fragments and tab titles kept in two parallel lists. The page
 * count comes from the fragment list, and each title is looked up at the same index.
 */
package app.ui.home

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import chinese.movie.duck.screen.main.home.category.HomeCategoryFragment

class HomePagerAdapter(manager: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(manager, behavior) {

    val fragments = mutableListOf<HomeCategoryFragment>()

    val titles = mutableListOf<String>()

    /**
     * Appending to both lists together keeps them the same length, so each position has both a
     * fragment and a title.
     */
    fun addCategory(fragment: HomeCategoryFragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): HomeCategoryFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
