/*
 * Binds a layout whose LinearLayout root holds twelve id-mapped child views, exposed as typed
 * fields through LinearFormBinding. The first constructor has ViewDataBinding.mapBindings walk the
 * inflated tree into a 13-slot array, and the second constructor casts each slot and hands it to
 * the superclass. No variables or observable fields are bound, so the rebinding cycle only moves
 * dirtyFlags between set and cleared: invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import gimy.skits.download.reel.R;

public class LinearListBinding extends LinearFormBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;


    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
        // these slots run from 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jk, 1);
        sViewsWithIds.put(R.id.jm, 2);
        sViewsWithIds.put(R.id.jl, 3);
        sViewsWithIds.put(R.id.tb, 4);
        sViewsWithIds.put(R.id.jd, 5);
        sViewsWithIds.put(R.id.k4, 6);
        sViewsWithIds.put(R.id.cz, 7);
        sViewsWithIds.put(R.id.cy, 8);
        sViewsWithIds.put(R.id.d0, 9);
        sViewsWithIds.put(R.id.d2, 10);
        sViewsWithIds.put(R.id.u5, 11);
        sViewsWithIds.put(R.id.cx, 12);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 1.
     */
    public long dirtyFlags = -1L;


    public LinearListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 is one more than the highest slot, 12, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13,
                includedLayouts, sViewsWithIds));
    }

    public LinearListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LinearFormBinding's parameter order, not slot order: slot 12 is passed
        // first, and slot 6 is the only one cast to a plain View; a wrong cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[12]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (View) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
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
