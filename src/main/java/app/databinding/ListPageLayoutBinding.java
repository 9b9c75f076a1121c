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
public abstract class ProfileBinding2 extends ViewDataBinding {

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

    // Info row container
    @NonNull
    public final LinearLayout infoRow;

    // Avatar layout container
    @NonNull
    public final RelativeLayout avatarLayout;

    // Footer layout container
    @NonNull
    public final RelativeLayout footerLayout;

    // Refresh header
    @NonNull
    public final MaterialHeader refreshHeader;

    // Main list view
    @NonNull
    public final RecyclerView itemList;

    // Main refresh layout
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    // Username text
    @NonNull
    public final TextView nameText;

    /**
     * Creates the binding with all the required views.
     */
    public ProfileBinding2(Object obj, View view, int i, ImageView backIcon, ImageView shareIcon, ImageView favoriteIcon, ImageView moreIcon, ImageView closeIcon, FrameLayout homeTabContainer, RelativeLayout headerLayout, RelativeRootBinding noDataContent, LinearLayout headerTabRow, RelativeLayout infoLayout, RelativeLayout notificationHeaderContent, MaterialHeader refreshHeader, RecyclerView noDataList, SmartRefreshLayout mainRefreshLayout, TextView usernameText) {
        super(obj, view, i);
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.menuIcon = moreIcon;
        this.closeIcon = closeIcon;
        this.headerFrame = homeTabContainer;
        this.toolbar = headerLayout;
        this.headerBinding = noDataContent;
        this.infoRow = headerTabRow;
        this.avatarLayout = infoLayout;
        this.footerLayout = notificationHeaderContent;
        this.refreshHeader = refreshHeader;
        this.itemList = noDataList;
        this.refreshLayout = mainRefreshLayout;
        this.nameText = usernameText;
    }
}
