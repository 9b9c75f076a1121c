/*
 * Binds a layout whose LinearLayout root holds refresh, list and text views, passing them to
 * RecyclerScreenBinding as typed fields. mapBindings fills a 12-slot array from sViewsWithIds, and
 * the second constructor casts each slot to the type the superclass constructor expects; a
 * mismatch between a slot and its cast throws ClassCastException at construction. The view in slot
 * 1 is wrapped in its own RelativeRootBinding. After setup the binding only cycles dirtyFlags,
 * since it binds no variables or observables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import gimy.skits.download.reel.R;

public class SmartRefreshBinding extends RecyclerScreenBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;


    static {
        // Slots 1 to 11 are keyed by view id and slot 0 is reserved for the root, so the array
        // passed to mapBindings has size 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jg, 1);
        sViewsWithIds.put(R.id.jv, 2);
        sViewsWithIds.put(R.id.u1, 3);
        sViewsWithIds.put(R.id.tp, 4);
        sViewsWithIds.put(R.id.p0, 5);
        sViewsWithIds.put(R.id.ot, 6);
        sViewsWithIds.put(R.id.os, 7);
        sViewsWithIds.put(R.id.p1, 8);
        sViewsWithIds.put(R.id.q3, 9);
        sViewsWithIds.put(R.id.ko, 10);
        sViewsWithIds.put(R.id.ou, 11);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;


    public SmartRefreshBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                includedLayouts, sViewsWithIds));
    }

    public SmartRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is an included layout: its binding is built only if mapBindings found that view,
        // otherwise null is passed. The other arguments follow the superclass parameters, not slot
        // order; for example slot 10, the MaterialHeader, comes third and slot 9, the
        // SmartRefreshLayout, ninth.
        super(bindingComponent, root, 0, bindings[1] != null ? RelativeRootBinding.bind((View) bindings[1]) : null
                , (RelativeLayout) bindings[2]
                , (MaterialHeader) bindings[10]
                , (RecyclerView) bindings[7]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[11]
                , (RecyclerView) bindings[5]
                , (RecyclerView) bindings[8]
                , (SmartRefreshLayout) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}
