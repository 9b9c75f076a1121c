/*
 * Binds the home screen layout, whose outer LinearLayout and inner ConstraintLayout have no entry
 * in viewsWithIds. mapBindings fills an eighteen-slot array in which slots 0 and 1 come from the
 * layout's binding tags and slots 2 to 17 come from the ids listed in viewsWithIds. The
 * constructor casts each slot into the views SearchBinding expects, wraps slot 2 in a
 * RelativeRootBinding when that view exists, then clears the tags on the two roots. Binding state
 * is only dirtyFlags, which invalidateAll sets and executeBindings clears, since no variables
 * exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gimy.skits.download.reel.R;

public class HomeFragmentBinding extends SearchBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final ConstraintLayout constraintRoot;

  public long dirtyFlags = -1L;

  public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
  }

  public HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[6]
        , bindings[2] != null ? app.databinding.RelativeRootBinding.bind((android.view.View) bindings[2]) : null
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[13]
        , (com.scwang.smart.refresh.header.MaterialHeader) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
        , (androidx.viewpager.widget.ViewPager) bindings[14]
    );
    this.linearRoot = (android.widget.LinearLayout) bindings[0];
    // Slots 0 and 1 were found through their plain view tags, which are cleared once matched so
    // the layout tag does not stay on the views.
    this.linearRoot.setTag(null);
    this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.constraintRoot.setTag(null);
    setRootTag(root);
    // invalidateAll replaces the initial -1 flags with 1 and asks for a rebind, so
    // hasPendingBindings reports true until executeBindings runs.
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
    // Accepts any variable id and reports success without storing anything, since executeBindings
    // has nothing to read.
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
    viewsWithIds.put(R.id.jg, 2);
    viewsWithIds.put(R.id.i4, 3);
    viewsWithIds.put(R.id.fx, 4);
    viewsWithIds.put(R.id.ie, 5);
    viewsWithIds.put(R.id.jb, 6);
    viewsWithIds.put(R.id.jj, 7);
    viewsWithIds.put(R.id.ja, 8);
    viewsWithIds.put(R.id.jp, 9);
    viewsWithIds.put(R.id.filter, 10);
    viewsWithIds.put(R.id.ox, 11);
    viewsWithIds.put(R.id.jh, 12);
    viewsWithIds.put(R.id.ki, 13);
    viewsWithIds.put(R.id.v0, 14);
    viewsWithIds.put(R.id.q3, 15);
    viewsWithIds.put(R.id.ko, 16);
    viewsWithIds.put(R.id.oy, 17);
  }
}
