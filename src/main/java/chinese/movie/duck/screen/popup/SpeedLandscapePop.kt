/*
 * Shows a bottom sheet listing six fixed playback speeds, from 4.0 down to 1.0, and reports the
 * one the user taps. onCreate builds the list with createSpeedList and binds it to a SpeedAdapter.
 * A tap then runs updateCheck, saves the row position with SPUtils, notifies mSpeedListener and
 * dismisses. setCheckedIndex lets a caller mark a row, but only after onCreate has built the
 * adapter.
 */
package chinese.movie.duck.screen.popup

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.StringDecoder
import chinese.movie.duck.bean.speed.SpeedDto
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BottomPopupView
import gimy.skits.download.reel.R
import adapters.SpeedAdapter

class SpeedLandscapePop(context: Context) : BottomPopupView(context) {

    private var recyclerView: RecyclerView? = null
    private var adapter: SpeedAdapter? = null
    /**
     * When null, a tap still saves the position and dismisses; it just reports nothing.
     */
    var mSpeedListener: SpeedListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.er
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(R.id.o8)
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val list = createSpeedList()
        adapter = SpeedAdapter(R.layout.c9, list)
        recyclerView?.adapter = adapter

        adapter?.setOnItemClickListener { _, _, position ->
            updateCheck(list, position)
            val key = StringDecoder.decode("", "")
            // The saved value is the row index, not the speed, matching what setCheckedIndex
            // takes: position 3 maps back to the 1.5f entry while createSpeedList keeps its order.
            SPUtils.getInstance().put(key, position)
            mSpeedListener?.onSpeedSelected(list[position].speed.toFloat(), list[position].name)
            dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCheck(list: List<SpeedDto>, index: Int) {
        // One item ends up checked when index is in 0..5; an index outside that range, such as -1,
        // unchecks every item without throwing.
        list.forEachIndexed { i, item ->
            item.check = i == index
        }
        adapter?.notifyDataSetChanged()
    }

    fun setCheckedIndex(index: Int) {
        // Before onCreate the adapter is null, so the !! throws and the catch only prints the
        // trace, leaving the check marks unset.
        try {
            val list = adapter?.data
            updateCheck(list!!, index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fastest first: index 0 is 4.0f and index 5 is 1.0f, and saved positions depend on this
     * order.
     */
    fun createSpeedList(): List<SpeedDto> {
        val list = mutableListOf<SpeedDto>()

        val speed1 = SpeedDto().apply {
            name = StringDecoder.decode("", "")
            speed = 4.0f
        }
        list.add(speed1)

        val speed2 = SpeedDto().apply {
            name = StringDecoder.decode("", "")
            speed = 3.0f
        }
        list.add(speed2)

        val speed3 = SpeedDto().apply {
            name = StringDecoder.decode("", "")
            speed = 2.0f
        }
        list.add(speed3)

        val speed4 = SpeedDto().apply {
            name = StringDecoder.decode("", "")
            speed = 1.5f
        }
        list.add(speed4)

        val speed5 = SpeedDto().apply {
            name = StringDecoder.decode("", "")
            speed = 1.25f
        }
        list.add(speed5)

        val speed6 = SpeedDto().apply {
            name = StringDecoder.decode("", "")
            speed = 1.0f
        }
        list.add(speed6)

        return list
    }

    interface SpeedListener {
        fun onSpeedSelected(speed: Float, name: String)
    }
}
