package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import xyz.doikki.videoplayer.player.VideoView;

// Binding for the video player screen
public abstract class VideoItemLayoutBinding extends ViewDataBinding {

    // Cover image
    @NonNull
    public final ImageView coverImage;

    // Video player view
    @NonNull
    public final VideoView videoView;

    /**
     * Creates the binding with all the required views.
     */
    public VideoItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.videoView = videoView;
    }
}
