package image

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** The app's image and view helper: loads through Glide (with the app's module) and shows or hides views. */
object ImageLoader {
    /** Loads [url] into [imageView], corners rounded by [radius] dp when it is above 0; [placeholder] stands in until then and on failure. */
    fun load(imageView: ImageView, url: String?, radius: Int, @DrawableRes placeholder: Int) {
        var request = Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder)
        if (radius > 0) {
            request = request.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radius.toFloat())))
        }
        request.into(imageView)
    }

    /** Cancels the view's load and frees its image. */
    fun clearCoverCache(view: View) = Glide.with(view).clear(view)

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }
}
