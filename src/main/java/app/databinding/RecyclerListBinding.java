/*
 * Abstract binding that keeps a header ImageView, a RecyclerView and three TextViews from one
 * layout in final fields, all filled by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * Parameters are copied to the same-named fields. Four TextView parameters sit in a row, so a
     * reordered call would compile but mix up the texts.
     */
    public RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView headerIcon, RecyclerView itemList, RelativeLayout root, TextView titleText,
        TextView subtitleText, TextView footerText, TextView footerTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerIcon = headerIcon;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
