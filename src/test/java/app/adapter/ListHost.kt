package app.adapter

import android.os.Looper.getMainLooper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows [adapter] in a laid-out list on a plain activity, as the screens host their lists. */
fun hostList(adapter: RecyclerView.Adapter<*>): RecyclerView {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
    activity.setContentView(list)
    shadowOf(getMainLooper()).idle()
    return list
}

fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
