/*
 * Every setter returns the builder so calls chain. into, setCallback and setCallbackWithPriority
 * end the chain by returning RequestParams. Some parameter types differ from what the setter names
 * suggest: setDiskCachePolicy takes a ResultType, setMemoryCache takes a TaskListener, and
 * setFallbackKey takes a directory string.
 */
package api;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Settings of one image request; into and the callback setters start it.
 */
public interface RequestBuilder {

    RequestBuilder setUrl(String url);

    RequestBuilder setFadeIn(boolean fadeIn);

    RequestBuilder setScaleType(ImageView.ScaleType scaleType);

    RequestBuilder setConfigType(Bitmap.Config config);

    RequestBuilder setDiskCachePolicy(ResultType resultType);

    RequestBuilder setFallbackKey(String directory);

    RequestBuilder setWidth(int width);

    RequestBuilder setHeight(int height);

    RequestBuilder setMemoryCache(TaskListener listener);

    RequestBuilder setRetryCount(int retryCount);

    RequestBuilder setRetryDelay(int retryDelay);

    RequestBuilder setTransformation(Transformation transformation);

    RequestParams into(ImageView target);

    RequestParams setCallback(ImageCallback callback);

    RequestParams setCallbackWithPriority(ImageCallback callback, ThreadMode mode);
}
