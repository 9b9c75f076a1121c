package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

// Binding for screens that have a header + multiple recycler views
public abstract class RecyclerScreenBinding extends ViewDataBinding {

    // Included content binding
    @NonNull
    public final RelativeRootBinding contentBinding;

    // Refresh header
    @NonNull
    public final MaterialHeader refreshHeader;

    // First recycler list
    @NonNull
    public final RecyclerView firstList;

    // Second recycler list
    @NonNull
    public final RecyclerView secondList;

    // Third recycler list
    @NonNull
    public final RecyclerView thirdList;

    // Fourth recycler list
    @NonNull
    public final RecyclerView fourthList;

    // Fifth recycler list
    @NonNull
    public final RecyclerView fifthList;

    // Main refresh layout
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    // Text label
    @NonNull
    public final TextView emptyText;

    /**
     * Creates the binding with all the required views.
     */
    public RecyclerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeRootBinding contentBinding, RelativeLayout footerBar,
                                 MaterialHeader refreshHeader, RecyclerView firstList, RecyclerView secondList,
                                 RecyclerView thirdList, RecyclerView fourthList, RecyclerView fifthList,
                                 SmartRefreshLayout refreshLayout, TextView emptyText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBinding = contentBinding;
        this.refreshHeader = refreshHeader;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }
}
