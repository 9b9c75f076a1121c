/*
 * A fragment pager that holds RankCategoryFragment pages and their tab titles in two parallel
 * lists indexed by page position.
 */
package app.adapter.rankpager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import chinese.movie.duck.screen.main.rank.category.RankCategoryFragment

import java.util.ArrayList

class RankPagerAdapter(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior) {
    private val fragments = ArrayList<RankCategoryFragment>()
    private val titles = ArrayList<String>()

    /**
     * Both lists grow together so that index i of fragments and titles stays paired. No
     * notifyDataSetChanged is called here, so pages should be added before the pager reads
     * getCount.
     */
    fun addFragment(fragment: RankCategoryFragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): RankCategoryFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
