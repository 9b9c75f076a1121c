/*
 * Concrete binding that gathers fourteen slots with mapBindings, casts thirteen of them into
 * ProfileBinding's fields, and keeps slot 0 as the root LinearLayout. It binds no variables or
 * observable fields. A dirty flag is its only state: invalidateAll sets it to 1, executeBindings
 * clears it to 0, and hasPendingBindings reports it, so a new instance has a rebind pending until
 * the first executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileBindingImpl extends ProfileBinding {
    
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Id-to-slot table: jg 1, jx 2, i4 3, in 4, jw 5, iq 6, tq 7, id 8, ij 9, jb 10, jj 11, ja
        // 12, o8 13. Slot 0 belongs to the root.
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
        sViewsWithIds.put(gimy.skits.download.reel.R.id.o8, 13);
    }
    
    @NonNull
    public final LinearLayout mboundView0;
    
    /**
     * Begins at -1, which counts as pending, and is set to 1 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1;
    
    public ProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the thirteen ids above; any view that is not found stays null
        // in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    
    public ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. For example, i4 fills slot 3 and becomes
        // levelIcon, jx fills slot 2 and becomes errorLayout, and o8 fills slot 13 and becomes
        // itemList. Slot 1 (jg) is wrapped with RelativeRootBinding.bind when present, otherwise
        // null is passed.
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
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The write happens under the same lock that hasPendingBindings and executeBindings
            // use; requestRebind is called outside it.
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
        // Nothing is observed, since zero local fields were passed to the super constructor.
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag, so hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
