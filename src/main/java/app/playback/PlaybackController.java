package app.playback;

import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Controls the player of the screen that plays: the player screen hands its VideoView in and out.
 */
public final class PlaybackController {
    private static final PlaybackController INSTANCE = new PlaybackController();
    @Nullable
    private VideoView videoView;

    public static PlaybackController getInstance() {
        return INSTANCE;
    }

    public void setVideoView(@Nullable VideoView videoView) {
        this.videoView = videoView;
    }

    // Seeks to percent (0-100) of the video's duration.
    public void seekToPercent(int percent) {
        if (videoView != null) {
            videoView.seekTo(videoView.getDuration() * percent / 100);
        }
    }
}
