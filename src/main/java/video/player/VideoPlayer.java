/*
 * Defines a player that loads and plays an AdModel, with transport control, release and state,
 * position, duration and buffer queries. It also covers mute, volume, fullscreen and start
 * settings, plus registration of nested callback interfaces. ProgressListener, SizeListener and
 * MuteListener each have a setter here; AdPlayListener is declared, but no method of this
 * interface takes it.
 */
package video.player;

import ad.model.AdModel;

import app.config.PlaybackState;

import java.util.Map;

public interface VideoPlayer {


    public void setParams(Map<String, Object> params);

    public boolean load(AdModel model);

    public void play(AdModel model);

    public void pause();

    public void stop();

    public void seekTo(long msec);

    public boolean isPlaying();

    public long getPlayedTime();

    public int getState();

    public long getDuration();

    public long getBufferedPosition();

    public long getCurrentPosition();

    public void release();

    public void resume();

    public boolean isPrepared();

    public MediaContainer getMediaContainer();

    public boolean isUseTextureView();

    public PlaybackState getVideoView();

    public void setMuted(boolean mute);

    public int getVolume();

    public boolean isMuted();

    public void setFullscreen(boolean fullscreen);

    public boolean isCompleted();

    /**
     * Omits the public modifier, which interface methods have implicitly anyway.
     */
    void setMuteListener(MuteListener listener);
    public void setSizeListener(SizeListener listener);
    public void setProgressListener(ProgressListener listener);
    public void setPlaybackState(boolean isTextureView, int autoPlay);
    public void setAutoPlay(boolean play);
    public void setLoop(boolean loop);
    public void setShowControls(boolean show);
    public void setStartPosition(long position);
    public void setStartTime(long startTime);

    /**
     * Receives the current position with the total length, seek results, completion, and buffering
     * as a percentage.
     */
    public interface ProgressListener {

        void onTimeUpdate(long currentTiem, long tiemLength);

        void onSeekComplete(long position, int progress);

        void onPlayFinish();

        void onBufferUpdate(long position, int bufferingPercentage);
    }

    public interface AdPlayListener {

        void onAdStart();

        void onAdEnd();

        void onAdResume();

        void onVideoAdPaused();

        void onAdProgress(long currentTiem, long tiemLength);
    }

    /**
     * onSizeChanged reports the video's own width and height.
     */
    public interface SizeListener {

        void onReady();
        void onSizeChanged(int videoWidth, int videoHeight);
    }

    public interface MuteListener {

        void onMuteChanged(boolean mute);
    }
}
