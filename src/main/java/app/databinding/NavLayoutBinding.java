package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gimy.skits.download.reel.R;

// Binding for the bottom navigation container
public class NavLayoutBinding extends BottomNavBinding {

    @Nullable
    // Included layout metadata (empty)
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    // View id to view index map
    public static final SparseIntArray idViewMap = new SparseIntArray();

    // Dirty flags for data binding updates
    public long dirtyFlags = -1L;

    @NonNull
    // Root layout for this binding
    public final LinearLayout rootLayout;

    static {
        // Map view ids to their binding indices
        idViewMap.put(R.id.gm, 1);
        idViewMap.put(R.id.mh, 2);
    }

    /**
     * Creates a binding for the default layout.
     */
    public NavLayoutBinding(@Nullable DataBindingComponent component, @NonNull View view) {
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
    public NavLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[1], (BottomNavigationView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
