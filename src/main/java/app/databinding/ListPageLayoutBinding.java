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

// Binding for the profile screen
public abstract class ListPageLayoutBinding extends ViewDataBinding {

    // Back button icon
    @NonNull
    public final ImageView backIcon;

    // Share action icon
    @NonNull
    public final ImageView shareIcon;

    // Favorite action icon
    @NonNull
    public final ImageView favoriteIcon;

    // Menu action icon
    @NonNull
    public final ImageView menuIcon;

    // Close action icon
    @NonNull
    public final ImageView closeIcon;

    // Header frame
    @NonNull
    public final FrameLayout headerFrame;

    // Toolbar container
    @NonNull
    public final RelativeLayout toolbar;

    // Included header binding
    @NonNull
    public final RelativeRootBinding headerBinding;

    // Edit bar, shown in edit mode
    @NonNull
    public final LinearLayout editBar;

    // Select-all button
    @NonNull
    public final RelativeLayout selectAllLayout;

    // Delete button
    @NonNull
    public final RelativeLayout deleteLayout;

    // Refresh header
    @NonNull
    public final MaterialHeader refreshHeader;

    // Main list view
    @NonNull
    public final RecyclerView itemList;

    // Main refresh layout
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    // Edit / done toggle
    @NonNull
    public final TextView editToggle;

    /**
     * Creates the binding with all the required views.
     */
    public ListPageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, ImageView shareIcon, ImageView favoriteIcon, ImageView menuIcon, ImageView closeIcon, FrameLayout headerFrame, RelativeLayout toolbar, RelativeRootBinding headerBinding, LinearLayout editBar, RelativeLayout selectAllLayout, RelativeLayout deleteLayout, MaterialHeader refreshHeader, RecyclerView itemList, SmartRefreshLayout refreshLayout, TextView editToggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.menuIcon = menuIcon;
        this.closeIcon = closeIcon;
        this.headerFrame = headerFrame;
        this.toolbar = toolbar;
        this.headerBinding = headerBinding;
        this.editBar = editBar;
        this.selectAllLayout = selectAllLayout;
        this.deleteLayout = deleteLayout;
        this.refreshHeader = refreshHeader;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
        this.editToggle = editToggle;
    }
}
