/*
 * Binds a large player screen whose ConstraintLayout root holds a VideoView, seek bars, a switch,
 * lists, images and text views, handing them to VideoPlayerLayoutBinding. mapBindings walks the
 * inflated tree into a 52-slot array: slots 2 to 51 come from view ids in sViewsWithIds, slot 0 is
 * the root, and slot 1 is filled by mapBindings from a view's binding tag because no id maps to
 * it. The second constructor casts every slot into the superclass's positional parameters, clears
 * the tags on the two tag-located views, registers this binding on the root and schedules a first
 * rebind. No variables are bound, so later cycles only set and clear dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import gimy.skits.download.reel.R;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayerBinding extends VideoPlayerLayoutBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;


    static {
        // Each id maps to a slot from 2 to 51; the highest slot, 51, is why the array size passed
        // to mapBindings is 52.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.jg, 2);
        sViewsWithIds.put(R.id.jn, 3);
        sViewsWithIds.put(R.id.nu, 4);
        sViewsWithIds.put(R.id.va, 5);
        sViewsWithIds.put(R.id.uy, 6);
        sViewsWithIds.put(R.id.ju, 7);
        sViewsWithIds.put(R.id.ii, 8);
        sViewsWithIds.put(R.id.js, 9);
        sViewsWithIds.put(R.id.no, 10);
        sViewsWithIds.put(R.id.tv, 11);
        sViewsWithIds.put(R.id.jc, 12);
        sViewsWithIds.put(R.id.tl, 13);
        sViewsWithIds.put(R.id.sx, 14);
        sViewsWithIds.put(R.id.t0, 15);
        sViewsWithIds.put(R.id.tj, 16);
        sViewsWithIds.put(R.id.t1, 17);
        sViewsWithIds.put(R.id.ir, 18);
        sViewsWithIds.put(R.id.ik, 19);
        sViewsWithIds.put(R.id.jb, 20);
        sViewsWithIds.put(R.id.jj, 21);
        sViewsWithIds.put(R.id.ja, 22);
        sViewsWithIds.put(R.id.ji, 23);
        sViewsWithIds.put(R.id.r5, 24);
        sViewsWithIds.put(R.id.ow, 25);
        sViewsWithIds.put(R.id.te, 26);
        sViewsWithIds.put(R.id.u4, 27);
        sViewsWithIds.put(R.id.ov, 28);
        sViewsWithIds.put(R.id.jr, 29);
        sViewsWithIds.put(R.id.tt, 30);
        sViewsWithIds.put(R.id.ts, 31);
        sViewsWithIds.put(R.id.it, 32);
        sViewsWithIds.put(R.id.oz, 33);
        sViewsWithIds.put(R.id.jf, 34);
        sViewsWithIds.put(R.id.is, 35);
        sViewsWithIds.put(R.id.t7, 36);
        sViewsWithIds.put(R.id.u8, 37);
        sViewsWithIds.put(R.id.to, 38);
        sViewsWithIds.put(R.id.t_, 39);
        sViewsWithIds.put(R.id.sw, 40);
        sViewsWithIds.put(R.id.t8, 41);
        sViewsWithIds.put(R.id.je, 42);
        sViewsWithIds.put(R.id.ih, 43);
        sViewsWithIds.put(R.id.ib, 44);
        sViewsWithIds.put(R.id.i8, 45);
        sViewsWithIds.put(R.id.i_, 46);
        sViewsWithIds.put(R.id.i9, 47);
        sViewsWithIds.put(R.id.ia, 48);
        sViewsWithIds.put(R.id.t4, 49);
        sViewsWithIds.put(R.id.pm, 50);
        sViewsWithIds.put(R.id.pn, 51);
    }

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;


    public VideoPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52,
                includedLayouts, sViewsWithIds));
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 45 becomes
        // imageView1, slot 47 imageView2 and slot 46 imageView3, so reordering either side swaps
        // views or throws ClassCastException where types differ. Slot 2 is wrapped through
        // RelativeRootBinding.bind only when present; otherwise null is passed.
        super(bindingComponent, root, 0, (ImageView) bindings[45]
                , (ImageView) bindings[47]
                , (ImageView) bindings[46]
                , (ImageView) bindings[48]
                , (ImageView) bindings[44]
                , (ImageView) bindings[43]
                , (ImageView) bindings[8]
                , (ImageView) bindings[19]
                , (ImageView) bindings[18]
                , (ImageView) bindings[35]
                , (ImageView) bindings[32]
                , (FrameLayout) bindings[22]
                , (RelativeLayout) bindings[20]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[42]
                , (ConstraintLayout) bindings[34]
                , bindings[2] != null ? RelativeRootBinding.bind((View) bindings[2]) : null
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[21]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[29]
                , (ConstraintLayout) bindings[9]
                , (ConstraintLayout) bindings[7]
                , (ProgressBar) bindings[10]
                , (FrameLayout) bindings[4]
                , (RecyclerView) bindings[28]
                , (RecyclerView) bindings[25]
                , (RecyclerView) bindings[33]
                , (SeekBar) bindings[50]
                , (SeekBar) bindings[51]
                , (SwitchCompat) bindings[24]
                , (TextView) bindings[40]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[49]
                , (TextView) bindings[36]
                , (TextView) bindings[41]
                , (TextView) bindings[39]
                , (TextView) bindings[26]
                , (TextView) bindings[16]
                , (TextView) bindings[13]
                , (TextView) bindings[38]
                , (TextView) bindings[31]
                , (TextView) bindings[30]
                , (TextView) bindings[11]
                , (TextView) bindings[27]
                , (TextView) bindings[37]
                , (VideoView) bindings[6]
                , (FrameLayout) bindings[5]
        );
        // constraintLayout4 is the view from slot 1, found by its binding tag; clearing that tag,
        // as is done for the root below, leaves later tag reads on it returning null.
        this.constraintLayout4.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, whose executeBindings then clears it.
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
        // Assigns rather than ORs, because 1 is the only bit invalidateAll ever sets.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No local fields were registered (count 0), so there is no change to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing the value, so callers see success whatever they pass.
        boolean variableSet = true;
        return variableSet;
    }

}
