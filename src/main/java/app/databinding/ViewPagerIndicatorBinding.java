/*
 * Binds a layout whose LinearLayout root holds a ViewPager, a MagicIndicator and nearby text and
 * container views, exposed as fields by PagerTabBinding. mapBindings fills an 8-slot array, slot 0
 * for the root and slots 1 to 7 from the ids in sViewsWithIds, and the second constructor casts
 * them into the superclass's parameter order. Afterwards the binding tags the root with itself and
 * only cycles dirtyFlags, since no variables or observables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import gimy.skits.download.reel.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerIndicatorBinding extends PagerTabBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.u1, 1);
        sViewsWithIds.put(R.id.jb, 2);
        sViewsWithIds.put(R.id.jj, 3);
        sViewsWithIds.put(R.id.ja, 4);
        sViewsWithIds.put(R.id.ki, 5);
        sViewsWithIds.put(R.id.u2, 6);
        sViewsWithIds.put(R.id.v0, 7);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;


    public ViewPagerIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                includedLayouts, sViewsWithIds));
    }

    public ViewPagerIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order: slot 4, a FrameLayout, comes first, slot 1, a
        // TextView, comes fifth, and the ViewPager in slot 7 comes last.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4]
                , (RelativeLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (MagicIndicator) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (ViewPager) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules executeBindings, which resets it to 0 without
        // touching any view.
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
