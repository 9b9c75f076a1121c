/*
 * Reports the key, tag, size and scale type of an image request that has been started.
 */
package api;

import android.widget.ImageView;

/**
 * A started image request.
 */
public interface RequestParams {

    String getKey();

    String getTag();

    int getWidth();

    int getHeight();

    ImageView.ScaleType getScaleType();
}
