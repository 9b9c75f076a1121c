/*
 * Concrete binding that gathers thirteen slots with mapBindings, passes twelve to
 * SettingsSwitchesBinding, and keeps slot 0 as the root LinearLayout. It binds no variables or
 * observable fields, so its state is only a dirty flag: invalidateAll sets it to 1,
 * executeBindings clears it, and hasPendingBindings reports it. Construction ends with
 * invalidateAll, leaving each new instance with a rebind pending.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SettingsSwitchesBindingImpl extends SettingsSwitchesBinding {
    
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Id-to-slot table: i4 1, r6 2, r9 3, r8 4, rb 5, ra 6, oj 7, u5 8, r7 9, r_ 10, oi 11, sz
        // 12. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(gimy.skits.download.reel.R.id.i4, 1);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.r6, 2);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.r9, 3);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.r8, 4);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.rb, 5);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.ra, 6);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.oj, 7);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.u5, 8);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.r7, 9);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.r_, 10);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.oi, 11);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.sz, 12);
    }
    
    @NonNull
    public final LinearLayout mboundView0;
    
    /**
     * Starts at -1, which counts as pending, and becomes 1 when the constructor calls
     * invalidateAll.
     */
    public long mDirtyFlags = -1;
    
    public SettingsSwitchesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers the root plus the twelve ids above; missing views leave their slots null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    
    public SettingsSwitchesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The switch fields take ids r6, r7, r8, r9, r_, ra, rb in order, but from slots 2, 9, 4,
        // 3, 10, 6, 5. For example, switchSecondary comes from slot 9 (r7) and switchQuaternary
        // from slot 3 (r9). Slot 11 (oi) becomes switchContainer and slot 7 (oj) becomes header.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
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
            // Written under the same lock hasPendingBindings and executeBindings use;
            // requestRebind runs afterwards, outside the lock.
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
        // No fields are observed, as zero local fields were passed up.
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while keeping nothing.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending state until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
