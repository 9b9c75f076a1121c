/*
 * Holds direct, final references to the views of the player layout so callers reach them without
 * findViewById. Its only constructor forwards the binding component, root and local field count to
 * ViewDataBinding, then assigns each field from a positional parameter. VideoPlayerBinding
 * supplies those parameters from its mapBindings array, and the field numbers follow constructor
 * order, so the link from layout slot to field lives entirely in that subclass's argument list.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Abstract, leaving view lookup and the rebinding methods to a subclass. In VideoPlayerBinding,
 * imageView1 to imageView11 come from slots 45, 47, 46, 48, 44, 43, 8, 19, 18, 35 and 32 in that
 * order, so their numbering says nothing about slot position.
 */
public abstract class VideoPlayerLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView11;
    /**
     * frameLayout1 and frameLayout2 come from slots 22 and 4; relativeLayout and linearLayout come
     * from slots 20 and 21.
     */
    @NonNull
    public final FrameLayout frameLayout1;
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * constraintLayout1 to constraintLayout6 are fed from slots 42, 34, 3, 1, 9 and 7;
     * constraintLayout4, from slot 1, is the view whose tag the subclass clears.
     */
    @NonNull
    public final ConstraintLayout constraintLayout1;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    /**
     * Binding of the included layout built from slot 2; VideoPlayerBinding passes null here when
     * mapBindings found no view at that slot.
     */
    @NonNull
    public final RelativeRootBinding includedBinding;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final ConstraintLayout constraintLayout4;
    @NonNull
    public final ConstraintLayout constraintLayout5;
    @NonNull
    public final ConstraintLayout constraintLayout6;
    @NonNull
    public final FrameLayout frameLayout2;
    /**
     * recyclerView1 to recyclerView3 are fed from slots 28, 25 and 33.
     */
    @NonNull
    public final RecyclerView recyclerView1;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RecyclerView recyclerView3;
    /**
     * seekBar1 and seekBar2 come from the last two slots, 50 and 51.
     */
    @NonNull
    public final SeekBar seekBar1;
    @NonNull
    public final SeekBar seekBar2;
    /**
     * Fed from slot 24.
     */
    @NonNull
    public final SwitchCompat switchCompat;
    /**
     * textView1 to textView15 are fed, in order, from slots 40, 14, 15, 17, 49, 41, 39, 26, 16,
     * 13, 38, 31, 30, 27 and 37.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    /**
     * The player view from slot 6; frameLayout3 below comes from slot 5.
     */
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final FrameLayout frameLayout3;

    /**
     * Parameters are positional and must match VideoPlayerBinding's argument list exactly; many
     * neighbouring parameters share a type, so a swap still compiles but wires the wrong view.
     * Every field is final, so this is the only place each is assigned.
     */
    public VideoPlayerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, FrameLayout frameLayout1, RelativeLayout relativeLayout, ConstraintLayout unusedConstraintLayout1, ConstraintLayout constraintLayout1, ConstraintLayout constraintLayout2, RelativeRootBinding includedBinding, LinearLayout unusedLinearLayout, LinearLayout linearLayout, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout unusedConstraintLayout2, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, ProgressBar progressBar, FrameLayout frameLayout2, RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView3, SeekBar seekBar1, SeekBar seekBar2, SwitchCompat switchCompat, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView unusedTextView1, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView unusedTextView2, TextView textView14, TextView textView15, VideoView videoView, FrameLayout frameLayout3) {
        // ViewDataBinding must be initialized before any field is set; VideoPlayerBinding passes 0
        // for _localFieldCount, so no observables are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.frameLayout1 = frameLayout1;
        this.relativeLayout = relativeLayout;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.includedBinding = includedBinding;
        this.linearLayout = linearLayout;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.constraintLayout6 = constraintLayout6;
        this.frameLayout2 = frameLayout2;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.switchCompat = switchCompat;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.videoView = videoView;
        this.frameLayout3 = frameLayout3;
    }

}
