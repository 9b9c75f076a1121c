/*
 * Switches the play screen's lower list to the play lines. An accepted click puts lineAdapter into
 * recyclerView3 as a three-column grid. It then shows either the list or, when the adapter has no
 * items, the empty view, and recolours the two tab titles.
 */
package chinese.movie.duck.screen.play.line

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import gimy.skits.download.reel.R
import kotlin.jvm.internal.Ref
import image.ImageLoader

class LineTabClickListener(
    private val lastClickTime: Ref.LongRef,
    private val interval: Long,
    private val activity: LinePlayActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within the interval
        if (now - lastClickTime.element > interval) {
            val binding = activity.mBinding
            binding.recyclerView3.layoutManager = GridLayoutManager(activity, 3)
            binding.recyclerView3.adapter = activity.lineAdapter
            if (activity.lineAdapter.itemCount == 0) {
                ImageLoader.show(binding.includedBinding.root)
                ImageLoader.hide(binding.recyclerView3)
            } else {
                ImageLoader.hide(binding.includedBinding.root)
                ImageLoader.show(binding.recyclerView3)
            }
            binding.textView13.setTextColor(ColorUtils.getColor(R.color.qa))
            binding.textView12.setTextColor(ColorUtils.getColor(R.color.q_))
            lastClickTime.element = now
        }
    }
}
