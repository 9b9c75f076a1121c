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

    // Back button icon
    @NonNull
    public final ImageView backIcon;

    // Search action icon
    @NonNull
    public final ImageView searchIcon;

    // Close action icon
    @NonNull
    public final ImageView closeIcon;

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
    public TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIcon, ImageView searchIcon, ImageView closeIcon, MagicIndicator indicator, TextView titleText, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.searchIcon = searchIcon;
        this.closeIcon = closeIcon;
        this.indicator = indicator;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
