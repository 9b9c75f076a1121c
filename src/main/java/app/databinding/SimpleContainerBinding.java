/*
 * Binds a layout made only of a ConstraintLayout root with no child references. Both includes and
 * viewsWithIds are null, so mapBindings returns a single slot holding the root found by its tag.
 * The superclass receives no views, and the dirty flag only records rebinds such as the one
 * requested from the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SimpleContainerBinding extends BaseBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  @Nullable
  public static final SparseIntArray viewsWithIds = null;
  @NonNull
  public final ConstraintLayout constraintRoot;

  public long dirtyFlags = -1L;

  public SimpleContainerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  public SimpleContainerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passing only the component, the root and 0 means BaseBinding gets no child views from this
    // layout.
    super(bindingComponent, root, 0
    );
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintRoot.setTag(null);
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
      // With no variables there is nothing to write to the views, so clearing the flag is all a
      // rebind does.
      this.dirtyFlags = 0;
    }
  }
}
