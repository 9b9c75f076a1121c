/*
 * Centred rating dialog in which a star bar picks a score. The score sets the emoji, the hint and
 * whether submit is enabled. On submit, five stars opens the app link and any other score opens
 * FeedBackPop. onCreate binds the views and wires three listeners that share rating and
 * lastRating: the rating bar writes both, and the submit handler reads both. Close and submit are
 * each debounced by 500 ms.
 */
package chinese.movie.duck.screen.popup

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.hedgehog.ratingbar.RatingBar
import com.lxj.xpopup.core.CenterPopupView
import ads.StringDecoder
import app.popup.PopupConfig
import app.util2.ShareHelper
import gimy.skits.download.reel.R
import image.ImageLoader

class RatePop(context: Context) : CenterPopupView(context) {

    var closeImage: ImageView? = null
    var ratingBar: RatingBar? = null
    /**
     * Whole-star score from the latest change; toInt truncates, so 4.5 becomes 4 and does not
     * count as five stars.
     */
    var rating = 0
    /**
     * Stays -1 until the bar reports its first change; from then on it always equals rating, so it
     * acts only as a changed-at-least-once marker.
     */
    var lastRating = -1
    var emojiImage: ImageView? = null
    var hintLayout: LinearLayout? = null
    var hintText: TextView? = null
    var submitText: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.eq
    }

    override fun onCreate() {
        super.onCreate()
        closeImage = findViewById(R.id.ig)
        emojiImage = findViewById(R.id.iu)
        hintLayout = findViewById(R.id.sk)
        hintText = findViewById(R.id.t7)
        ratingBar = findViewById(R.id.o5)
        submitText = findViewById(R.id.ty)

        // Close keeps its own debounce time, separate from submit's, so a tap on one never blocks
        // the other.
        closeImage?.let { view ->
            var lastClickTime = 0L
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        }

        submitText?.let { view ->
            var lastClickTime = 0L
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime > 500L) {
                    // The preference flag is written only after at least one rating change;
                    // submitting without touching the bar skips it.
                    if (lastRating != -1) {
                        SPUtils.getInstance().put(StringDecoder.decode("", ""), true)
                    }
                    // Five stars goes to openAppLink, lower ratings open the feedback popup, then the dialog is dismissed
                    if (rating == 5) {
                        ShareHelper.openAppLink(context)
                    } else {
                        PopupConfig.Builder(context).build(FeedBackPop(context)).show()
                    }
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
        }


        // Runs on every change and updates both score fields before any view changes.
        ratingBar?.setOnRatingChangeListener { ratingCount ->
            rating = ratingCount.toInt()
            lastRating = rating
            when (rating) {
                // Zero hides the hint text, shows hintLayout and disables submit, so a zero score
                // cannot be submitted.
                0 -> {
                    hintText?.let { ImageLoader.hide(it) }
                    hintLayout?.let { ImageLoader.show(it) }
                    emojiImage?.setImageResource(R.drawable.fo)
                    submitText?.isEnabled = false
                }

                // Ratings 1 to 4 share the same hint string and enable submit; they differ only in
                // the emoji image.
                1 -> {
                    hintText?.let { ImageLoader.show(it) }
                    hintText?.text = context.getString(R.string.gz)
                    emojiImage?.setImageResource(R.drawable.fk)
                    hintLayout?.let { ImageLoader.hide(it) }
                    submitText?.isEnabled = true
                }

                2 -> {
                    hintText?.let { ImageLoader.show(it) }
                    hintText?.text = context.getString(R.string.gz)
                    emojiImage?.setImageResource(R.drawable.fl)
                    hintLayout?.let { ImageLoader.hide(it) }
                    submitText?.isEnabled = true
                }

                3 -> {
                    hintText?.let { ImageLoader.show(it) }
                    hintText?.text = context.getString(R.string.gz)
                    emojiImage?.setImageResource(R.drawable.fm)
                    hintLayout?.let { ImageLoader.hide(it) }
                    submitText?.isEnabled = true
                }

                4 -> {
                    hintText?.let { ImageLoader.show(it) }
                    hintText?.text = context.getString(R.string.gz)
                    emojiImage?.setImageResource(R.drawable.fn)
                    hintLayout?.let { ImageLoader.hide(it) }
                    submitText?.isEnabled = true
                }

                // Five stars uses its own hint string and reuses the emoji image of the zero case.
                5 -> {
                    hintText?.let { ImageLoader.show(it) }
                    hintText?.text = context.getString(R.string.h0)
                    emojiImage?.setImageResource(R.drawable.fo)
                    hintLayout?.let { ImageLoader.hide(it) }
                    submitText?.isEnabled = true
                }

                else -> {
                    hintText?.let { ImageLoader.hide(it) }
                    hintLayout?.let { ImageLoader.show(it) }
                    emojiImage?.setImageResource(R.drawable.fo)
                    submitText?.isEnabled = false
                }
            }
        }
    }
}
