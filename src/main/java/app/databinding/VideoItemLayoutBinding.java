package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import xyz.doikki.videoplayer.player.VideoView;

// Binding for the video player screen
public abstract class VideoPlayerBinding2 extends ViewDataBinding {

    // Cover image
    @NonNull
    public final ImageView coverImage;

    // Video player view
    @NonNull
    public final VideoView videoView;

    /**
     * Creates the binding with all the required views.
     */
    public VideoPlayerBinding2(Object obj, View view, int i, ImageView coverImage, VideoView videoView) {
        super(obj, view, i);
        this.coverImage = coverImage;
        this.videoView = videoView;
    }
}
