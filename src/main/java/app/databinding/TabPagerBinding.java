package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

// Binding for the tab pager content
public abstract class TabPagerBinding extends ViewDataBinding {

    // Icon that opens the downloads
    @NonNull
    public final ImageView downloadIcon;

    // Icon that opens the favourites
    @NonNull
    public final ImageView favoriteIcon;

    // Icon that opens the watch records
    @NonNull
    public final ImageView recordIcon;

    // Indicator for the tab pager
    @NonNull
    public final MagicIndicator indicator;

    // Title label
    @NonNull
    public final TextView titleText;

    // Pager for content
    @NonNull
    public final ViewPager viewPager;

    /**
     * Creates the binding with all the required views.
     */
    public TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView downloadIcon, ImageView favoriteIcon, ImageView recordIcon, MagicIndicator indicator, TextView titleText, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadIcon = downloadIcon;
        this.favoriteIcon = favoriteIcon;
        this.recordIcon = recordIcon;
        this.indicator = indicator;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
