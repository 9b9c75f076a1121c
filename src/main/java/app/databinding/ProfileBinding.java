/*
 * Abstract binding that holds thirteen views of one layout: five ImageViews, a banner FrameLayout,
 * header, empty and error RelativeLayouts, a content LinearLayout, a RecyclerView, a title
 * TextView, and a nested RelativeRootBinding for an included part. A subclass finds the views and
 * passes them to the constructor, which copies each one into the final field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfileBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final ImageView avatarIcon;

    @NonNull
    public final ImageView coverIcon;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final ImageView settingsIcon;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final RelativeLayout headerLayout;

    /**
     * Held as a binding rather than a view, so callers reach the included layout's own views
     * through it.
     */
    @NonNull
    public final RelativeRootBinding includedToolbar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RelativeLayout errorLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    /**
     * The argument order must match the subclass's super call exactly. The five ImageViews and the
     * three RelativeLayouts are same-typed neighbours, so reordering them would still compile but
     * wire the wrong views.
     */
    public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView levelIcon, ImageView avatarIcon, ImageView coverIcon, ImageView badgeIcon,
        ImageView settingsIcon, FrameLayout bannerContainer, RelativeLayout headerLayout,
        RelativeRootBinding includedToolbar, LinearLayout contentLayout, RelativeLayout emptyLayout,
        RelativeLayout errorLayout, RecyclerView itemList, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelIcon = levelIcon;
        this.avatarIcon = avatarIcon;
        this.coverIcon = coverIcon;
        this.badgeIcon = badgeIcon;
        this.settingsIcon = settingsIcon;
        this.bannerContainer = bannerContainer;
        this.headerLayout = headerLayout;
        this.includedToolbar = includedToolbar;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.itemList = itemList;
        this.titleText = titleText;
    }
}
