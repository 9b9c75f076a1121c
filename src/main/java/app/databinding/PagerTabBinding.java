package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

// Binding for the screen that hosts a pager with a tab indicator
public abstract class PagerTabBinding extends ViewDataBinding {

    // Frame container
    @NonNull
    public final FrameLayout frameContainer;

    // Header bar container
    @NonNull
    public final RelativeLayout tabBar;

    // Tab row container
    @NonNull
    public final LinearLayout tabRow;

    // Indicator for the pager tabs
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
    public PagerTabBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameContainer, RelativeLayout tabBar, LinearLayout tabRow, MagicIndicator indicator, TextView keywordText, TextView titleText, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.tabBar = tabBar;
        this.tabRow = tabRow;
        this.indicator = indicator;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
