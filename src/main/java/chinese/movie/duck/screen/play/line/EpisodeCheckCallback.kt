/*
 * Applies an episode choice from the episode popup to the activity, setting the title text and
 * pageIndex on both branches.
 */
package chinese.movie.duck.screen.play.line

import chinese.movie.duck.screen.popup.CheckEpisodePop

class EpisodeCheckCallback(
    private val activity: LinePlayActivity
) : CheckEpisodePop.EpisodeCheckListener {
    override fun onEpisodeSelected(index: Int, title: String) {
        val binding = activity.mBinding
        // This comparison runs before pageIndex is overwritten: a different index calls
        // selectPage, while the same index only refreshes the current page.
        if (index != activity.pageIndex) {
            binding.textView8.text = title
            activity.pageIndex = index
            activity.selectPage(index)
        } else {
            binding.textView8.text = title
            activity.pageIndex = index
            activity.refreshEpisodePage()
        }
    }
}
