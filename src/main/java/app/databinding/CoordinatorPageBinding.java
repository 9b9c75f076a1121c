/*
 * Binds the coordinator-based tabbed page. mapBindings walks the root view into a seven-slot
 * array. The constructor casts slots 1 to 6 into the typed views handed to TabPagerBinding and
 * keeps slot 0 as coordinatorRoot. The static viewsWithIds table decides which id lands in which
 * slot, so its indices and the casts must change together. There are no variables or observed
 * fields, so the dirty flag only tracks a pending rebind such as the one requested at
 * construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gimy.skits.download.reel.R;

public class CoordinatorPageBinding extends TabPagerBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  public long dirtyFlags = -1L;

  public CoordinatorPageBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 7 covers slot 0 for the root plus the six id entries in viewsWithIds (indices 1 to
    // 6).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }

  public CoordinatorPageBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the superclass parameters, not slot order; for example R.id.ik maps
    // to 2, so bindings[2] is the first ImageView passed.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[6]
    );
    this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  static {
    includes = null;

    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tp, 1);
    viewsWithIds.put(R.id.ik, 2);
    viewsWithIds.put(R.id.ix, 3);
    viewsWithIds.put(R.id.ir, 4);
    viewsWithIds.put(R.id.ki, 5);
    viewsWithIds.put(R.id.v0, 6);
  }
}
