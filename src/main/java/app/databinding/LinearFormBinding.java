package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

// Binding class for a layout of nine linear rows, a divider and two labels
public abstract class LinearFormBinding extends ViewDataBinding {

    // First form layout container
    @NonNull
    public final LinearLayout firstLayout;

    // Feedback row
    @NonNull
    public final LinearLayout feedbackLayout;

    // Rate-the-app row
    @NonNull
    public final LinearLayout rateLayout;

    // Share row
    @NonNull
    public final LinearLayout shareLayout;

    // Clear-cache row
    @NonNull
    public final LinearLayout clearCacheLayout;

    // Battery-optimization row
    @NonNull
    public final LinearLayout batteryLayout;

    // Downloads row
    @NonNull
    public final LinearLayout downloadLayout;

    // Favorites row
    @NonNull
    public final LinearLayout favoriteLayout;

    // Watch-history row
    @NonNull
    public final LinearLayout recordLayout;

    // Divider view
    @NonNull
    public final View divider;

    // Download folder path label
    @NonNull
    public final TextView downloadPathText;

    // Cache size label in the clear-cache row
    @NonNull
    public final TextView cacheSizeText;

    /**
     * Creates the binding with all the required views.
     */
    public LinearFormBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout firstLayout, LinearLayout feedbackLayout,
                             LinearLayout rateLayout, LinearLayout shareLayout, LinearLayout clearCacheLayout,
                             LinearLayout batteryLayout, LinearLayout downloadLayout, LinearLayout favoriteLayout,
                             LinearLayout recordLayout, View divider, TextView downloadPathText, TextView cacheSizeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.feedbackLayout = feedbackLayout;
        this.rateLayout = rateLayout;
        this.shareLayout = shareLayout;
        this.clearCacheLayout = clearCacheLayout;
        this.batteryLayout = batteryLayout;
        this.downloadLayout = downloadLayout;
        this.favoriteLayout = favoriteLayout;
        this.recordLayout = recordLayout;
        this.divider = divider;
        this.downloadPathText = downloadPathText;
        this.cacheSizeText = cacheSizeText;
    }
}
