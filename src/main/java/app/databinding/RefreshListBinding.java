/*
 * Abstract binding that holds fifteen views of one layout in final fields: five ImageViews, a
 * banner FrameLayout, a toolbar and empty and error RelativeLayouts, a content LinearLayout, a
 * MaterialHeader, a RecyclerView, a SmartRefreshLayout, a title TextView, and a nested
 * RelativeRootBinding for an included part. A subclass looks the views up and passes them to the
 * constructor in parameter order.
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

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView refreshIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final RelativeLayout toolbar;

    /**
     * A nested binding rather than a view, so the included layout's views are reached through it.
     */
    @NonNull
    public final RelativeRootBinding includedToolbar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RelativeLayout errorLayout;

    /**
     * Header view from the SmartRefreshLayout library, kept next to refreshLayout, its
     * pull-to-refresh container.
     */
    @NonNull
    public final MaterialHeader refreshHeader;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Each argument is copied to the field of the same name. Five ImageViews and three
     * RelativeLayouts sit side by side, so the subclass's super call must keep exactly this order
     * or the views would be swapped without a compile error.
     */
    public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView closeIcon, ImageView backIcon, ImageView shareIcon, ImageView refreshIcon,
        ImageView moreIcon, FrameLayout bannerContainer, RelativeLayout toolbar,
        RelativeRootBinding includedToolbar, LinearLayout contentLayout, RelativeLayout emptyLayout,
        RelativeLayout errorLayout, MaterialHeader refreshHeader, RecyclerView itemList,
        SmartRefreshLayout refreshLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.refreshIcon = refreshIcon;
        this.moreIcon = moreIcon;
        this.bannerContainer = bannerContainer;
        this.toolbar = toolbar;
        this.includedToolbar = includedToolbar;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.refreshHeader = refreshHeader;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }
}
