/*
 * Holds the views of a search screen layout: the input field, the action icons, the header, chip,
 * empty and history containers, a tab indicator with its view pager, and a refresh layout wrapping
 * the result and suggestion lists. The class is abstract, so a concrete subclass must supply the
 * views. Its constructor passes the component, root and local field count to ViewDataBinding, then
 * keeps each view in a public final field. Callers read these fields directly, and the class
 * itself contains no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

// Search screen binding with tabs/results
public abstract class SearchBinding extends ViewDataBinding {

    // Search input field
    @NonNull
    public final EditText searchInput;

    // Clear button
    @NonNull
    public final ImageView clearIcon;

    // Voice search button
    @NonNull
    public final ImageView voiceIcon;

    // Filter button
    @NonNull
    public final ImageView filterIcon;

    // Result frame container
    @NonNull
    public final FrameLayout resultFrame;

    // Search header bar
    @NonNull
    public final RelativeLayout headerLayout;

    // Included header binding
    @NonNull
    public final RelativeRootBinding headerBinding;

    // Chip row container
    @NonNull
    public final LinearLayout chipRow;

    // Empty state container
    @NonNull
    public final LinearLayout emptyLayout;

    // Search history container
    @NonNull
    public final LinearLayout historyLayout;

    // Tab indicator
    @NonNull
    public final MagicIndicator indicator;

    // Refresh header
    @NonNull
    public final MaterialHeader refreshHeader;

    // Result list
    @NonNull
    public final RecyclerView resultList;

    // Suggestion list
    @NonNull
    public final RecyclerView suggestionList;

    // Main refresh layout
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    // View pager for result tabs
    @NonNull
    public final ViewPager viewPager;

    /**
     * Creates the binding with all the required views.
     */
    public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText searchInput, ImageView clearIcon, ImageView voiceIcon, ImageView filterIcon, FrameLayout resultFrame, RelativeLayout headerLayout, RelativeRootBinding headerBinding, LinearLayout chipRow, LinearLayout emptyLayout, LinearLayout historyLayout, MagicIndicator indicator, MaterialHeader refreshHeader, RecyclerView resultList, RecyclerView suggestionList, SmartRefreshLayout refreshLayout, ViewPager viewPager) {
        // Java requires the superclass constructor to run first, so ViewDataBinding is set up with
        // its component, root view and count of observed local fields before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.clearIcon = clearIcon;
        this.voiceIcon = voiceIcon;
        this.filterIcon = filterIcon;
        this.resultFrame = resultFrame;
        this.headerLayout = headerLayout;
        // The included header is kept as its own RelativeRootBinding, so its root view is reached
        // through headerBinding.getRoot().
        this.headerBinding = headerBinding;
        this.chipRow = chipRow;
        this.emptyLayout = emptyLayout;
        this.historyLayout = historyLayout;
        this.indicator = indicator;
        this.refreshHeader = refreshHeader;
        // resultList and suggestionList have the same RecyclerView type, as do several other
        // same-typed pairs here, so swapping them at the call site still compiles; a subclass must
        // pass its arguments in exactly the order of this signature.
        this.resultList = resultList;
        this.suggestionList = suggestionList;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
    }
}
