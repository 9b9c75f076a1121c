/*
 * Concrete binding that collects sixteen slots with mapBindings, hands fifteen to
 * RefreshListBinding, and keeps slot 0 as the root LinearLayout. No variables or observable fields
 * are bound. A single dirty flag tracks state: invalidateAll sets it to 1, executeBindings clears
 * it, and hasPendingBindings reads it. The constructor finishes with invalidateAll, so each new
 * instance has a rebind pending. Slots 1 through 13 use the same ids as ProfileBindingImpl's
 * table, with refresh-specific ids added.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RefreshListBindingImpl extends RefreshListBinding {
    
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Id-to-slot table: jg 1, jx 2, i4 3, in 4, jw 5, iq 6, tq 7, id 8, ij 9, jb 10, jj 11, ja
        // 12, q3 13, ko 14, o8 15. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(gimy.skits.download.reel.R.id.jg, 1);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.jx, 2);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.i4, 3);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.in, 4);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.jw, 5);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.iq, 6);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.tq, 7);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.id, 8);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.ij, 9);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.jb, 10);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.jj, 11);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.ja, 12);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.q3, 13);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.ko, 14);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.o8, 15);
    }
    
    @NonNull
    public final LinearLayout mboundView0;
    
    /**
     * -1 already reads as pending; the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1;
    
    public RefreshListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root slot plus the fifteen ids above; a view that is not found leaves its slot
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    
    public RefreshListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. For example, slot 3 (i4) becomes closeIcon, slot
        // 2 (jx) becomes errorLayout, slot 14 (ko) becomes refreshHeader, slot 15 (o8) becomes
        // itemList, and slot 13 (q3) becomes refreshLayout. Slot 1 (jg) goes through
        // RelativeRootBinding.bind only when non-null; otherwise null is passed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (bindings[1] != null) ? RelativeRootBinding.bind((View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.scwang.smart.refresh.header.MaterialHeader) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, and setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Written under the lock shared with hasPendingBindings and executeBindings;
            // requestRebind runs after the lock is released.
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
        // Zero local fields were registered, so no change is ever handled.
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and returns true without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag so hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
