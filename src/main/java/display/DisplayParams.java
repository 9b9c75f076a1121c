package display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How a request's image is decoded and shown: target size (0 for the image's own), scale type,
 * bitmap config, and the loading and error resource ids.
 */
public class DisplayParams {
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    public final int width;
    public final int height;
    public final ImageView.ScaleType scaleType;
    public final Bitmap.Config config;
    public final int loadingResId;
    public final int errorResId;

    public DisplayParams(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config,
            int loadingResId, int errorResId) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
        this.loadingResId = loadingResId;
        this.errorResId = errorResId;
    }
}
