/*
 * Binds a video list item. mapBindings fills three slots: slot 0 is the ConstraintLayout root
 * found by its tag, slot 1 is the VideoView under R.id.uy and slot 2 is the ImageView under
 * R.id.j0. The constructor passes the two children to VideoItemLayoutBinding in
 * ImageView-then-VideoView order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gimy.skits.download.reel.R;

public class VideoItemBinding extends VideoItemLayoutBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  public static final SparseIntArray viewsWithIds;
  @NonNull
  public final ConstraintLayout constraintRoot;

  public long dirtyFlags = -1L;

  public VideoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 is the root slot plus the two id slots 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  public VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (xyz.doikki.videoplayer.player.VideoView) bindings[1]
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
        // dirtyFlags becomes 1 in invalidateAll and 0 in executeBindings, so this is true only
        // between an invalidateAll call and the next executeBindings.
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
    viewsWithIds.put(R.id.uy, 1);
    viewsWithIds.put(R.id.j0, 2);
  }
}
