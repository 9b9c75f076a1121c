package api;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before the callback receives it.
 */
public interface Transformation {

    Bitmap transform(Bitmap bitmap);
}
