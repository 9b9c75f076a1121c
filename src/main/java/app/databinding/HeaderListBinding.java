package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

// Binding for a list with header and refresh layout
public abstract class HeaderListBinding extends ViewDataBinding {

    // Included content binding
    @NonNull
    public final RelativeRootBinding contentBinding;

    // Refresh header view
    @NonNull
    public final MaterialHeader refreshHeader;

    // Main recycler list
    @NonNull
    public final RecyclerView listView;

    // Main refresh layout
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Creates the binding with all the required views.
     */
    public HeaderListBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeRootBinding contentBinding, MaterialHeader refreshHeader,
                             RecyclerView listView, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBinding = contentBinding;
        this.refreshHeader = refreshHeader;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }
}
