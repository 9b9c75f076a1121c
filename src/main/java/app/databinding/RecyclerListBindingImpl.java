/*
 * Concrete binding that collects eight slots with mapBindings and passes seven of them to
 * RecyclerListBinding; slot 0 is kept as the ConstraintLayout root. With no variables or
 * observable fields, its state is a single dirty flag: invalidateAll sets it to 1, executeBindings
 * clears it, and hasPendingBindings reads it. Because the constructor ends with invalidateAll,
 * every instance starts with a rebind pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecyclerListBindingImpl extends RecyclerListBinding {
    
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Id-to-slot table: ok 1, i4 2, tg 3, u0 4, o8 5, ta 6, tw 7, with slot 0 reserved for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(gimy.skits.download.reel.R.id.ok, 1);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.i4, 2);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.tg, 3);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.u0, 4);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.o8, 5);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.ta, 6);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.tw, 7);
    }
    
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    
    /**
     * -1 counts as pending; the constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1;
    
    public RecyclerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root plus the seven ids above. Missing views leave null
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    
    public RecyclerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked out of order. For example, slot 2 (i4) becomes headerIcon, slot 5 (o8)
        // becomes itemList, slot 6 (ta) becomes titleText, and slot 3 (tg) becomes subtitleText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // The lock keeps this write ordered with hasPendingBindings and executeBindings;
        // requestRebind runs after it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
    requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because zero local fields are observed.
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, but nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pending state reported by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
}
