/*
 * Concrete binding that collects the layout's views with mapBindings and hands them to
 * ImageTextFrameBinding. It binds no variables or observable fields, so its only state is a dirty
 * flag: invalidateAll sets it to 1, executeBindings clears it, and hasPendingBindings reports it.
 * The constructor runs mapBindings, the super constructor, root tagging and then invalidateAll, so
 * every new instance starts with a rebind pending.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageTextFrameBindingImpl extends ImageTextFrameBinding {
    
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Maps each view id to its slot in the bindings array: jx to 1, i4 to 2, u1 to 3, v_ to 4;
        // slot 0 holds the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(gimy.skits.download.reel.R.id.jx, 1);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.i4, 2);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.u1, 3);
        sViewsWithIds.put(gimy.skits.download.reel.R.id.v_, 4);
    }
    
    @NonNull
    public final LinearLayout mboundView0;
    
    /**
     * Starts at -1, which already counts as pending; the constructor's invalidateAll then sets it
     * to 1.
     */
    public long mDirtyFlags = -1;
    
    public ImageTextFrameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root in slot 0 plus the four ids above. A view that is not
        // found leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    public ImageTextFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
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
            // The lock orders this write against hasPendingBindings and executeBindings;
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
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value are accepted but nothing is stored, so callers get true without any
        // effect.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
