/*
 * Abstract binding that exposes the icon, title and container views of one layout, each kept in a
 * final field; a subclass looks the views up and passes them in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextFrameBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout container;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its observed-field tracking
     * from it; the views are stored as given.
     */
    public ImageTextFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, RelativeLayout root, TextView title, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.container = container;
    }
}
