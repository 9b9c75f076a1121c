/*
 * Defines a view that hosts media bound to data of type T. It exposes its View and takes data with
 * a weakly held Context and a first-load flag. It also controls the cover, the loading state and
 * visibility.
 */
package video.player;

import view.ViewVisibility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public interface MediaContainer<T> extends ViewVisibility {

    public View getMediaView();

    /**
     * 填充数据 isFirst 是否首次加载
     *
     * @param data
     * @param isFirst
     */
    public void bindData(T data, WeakReference<Context> context, boolean isFirst);

    public void setCoverDrawable(Drawable drawable);

    public void setLoading(boolean isLoading);

    public void show();

    public void hide();
}
