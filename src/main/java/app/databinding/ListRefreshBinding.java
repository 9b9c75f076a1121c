package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import gimy.skits.download.reel.R;

// Binding for a list with a refresh layout
public class ListRefreshBinding extends ListRefreshLayoutBinding {

    @Nullable
    // Included layout metadata (empty)
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    // View id to view index map
    public static final SparseIntArray idViewMap = new SparseIntArray();

    // Dirty flags for data binding updates
    public long dirtyFlags = -1L;

    static {
        // Map view ids to their binding indices
        idViewMap.put(R.id.ko, 1);
        idViewMap.put(R.id.o8, 2);
    }

    /**
     * Creates a binding for the default layout.
     */
    public ListRefreshBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includedLayouts, idViewMap));
    }

    @Override
    // Executes bindings for this layout
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    // Indicates whether there are pending binding updates
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    // Marks all bindings as dirty so they will be refreshed
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Creates a binding instance for the provided view.
     */
    public ListRefreshBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (MaterialHeader) bindings[1], (RecyclerView) bindings[2], (SmartRefreshLayout) bindings[0]);
        this.refreshLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    // Updates a bound variable for this layout
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
