package chinese.movie.duck.screen.play.line

import app.databinding.VideoPlayerLayoutBinding
import chinese.movie.duck.screen.popup.CheckEpisodePop

class EpisodeCheckCallback(
    private val activity: LinePlayActivity
) : CheckEpisodePop.EpisodeCheckListener {
    override fun onEpisodeSelected(index: Int, title: String) {
        val binding = activity.mBinding as VideoPlayerLayoutBinding
        if ((index) != LinePlayActivity.adRetryCount(activity)) {
            binding.textView8.text = title
            LinePlayActivity.setPendingIndex(activity, index)
            LinePlayActivity.selectPage(activity, index)
        } else {
            binding.textView8.text = title
            LinePlayActivity.setPendingIndex(activity, index)
            LinePlayActivity.refreshEpisodePage(activity)
        }
    }
}
