/*
 * Binds a page whose views feed ListPageLayoutBinding. mapBindings fills sixteen slots: slot 0 is
 * the LinearLayout root found by its tag, and slots 1 to 15 come from viewsWithIds. The
 * constructor hands slots 1 to 15, cast to their view types, to the superclass and then tags the
 * root with this binding. executeBindings only clears the dirty flag, as there are no variables or
 * observed fields to push into views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gimy.skits.download.reel.R;

public class ListPageBinding extends ListPageLayoutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;
  @NonNull
  public final LinearLayout linearRoot;

  public long dirtyFlags = -1L;

  public ListPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
  }

  public ListPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts must match the slot each id was assigned; R.id.o8 maps to 15, so bindings[15] must be
    // the RecyclerView, and a mismatch throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[10]
        , bindings[1] != null ? app.databinding.RelativeRootBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.scwang.smart.refresh.header.MaterialHeader) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[13]
        , (android.widget.TextView) bindings[7]
    );
    this.linearRoot = (android.widget.LinearLayout) bindings[0];
    this.linearRoot.setTag(null);
    // setRootTag stores this binding on the root view so the binding can be looked up from that
    // view later.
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
    // Returns false for every field id, so no observable change ever schedules a rebind here.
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
    viewsWithIds.put(R.id.jg, 1);
    viewsWithIds.put(R.id.jx, 2);
    viewsWithIds.put(R.id.i4, 3);
    viewsWithIds.put(R.id.in, 4);
    viewsWithIds.put(R.id.jw, 5);
    viewsWithIds.put(R.id.iq, 6);
    viewsWithIds.put(R.id.tq, 7);
    viewsWithIds.put(R.id.id, 8);
    viewsWithIds.put(R.id.ij, 9);
    viewsWithIds.put(R.id.jb, 10);
    viewsWithIds.put(R.id.jj, 11);
    viewsWithIds.put(R.id.ja, 12);
    viewsWithIds.put(R.id.q3, 13);
    viewsWithIds.put(R.id.ko, 14);
    viewsWithIds.put(R.id.o8, 15);
  }
}
