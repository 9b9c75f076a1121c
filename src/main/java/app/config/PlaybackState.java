/*
 * Declares queries for a media player's duration, position and state flags, plus a nested listener
 * for its events. Every listener callback receives the reporting PlaybackState, so one listener
 * can serve several players and query them while handling an event.
 */
package app.config;

import ad.model.MediaSize;

/**
 * 播放状态。
 */
public interface PlaybackState {

    int getDuration();

    int getCurrentPosition();

    boolean isPlaying();

    boolean isPaused();

    boolean isPrepared();

    boolean isCompleted();

    boolean isMuted();

    boolean isBuffering();


    interface PlaybackListener {

        void onPrepared(PlaybackState player);

        void onBufferUpdate(PlaybackState player, int percent);

        void onError(PlaybackState player, int what, int extra);

        void onInfo(PlaybackState player, int what, int extra, int info);

        void onSeek(PlaybackState player, long ms);

        /**
         * Position and duration arrive as long here, while the getters above return int.
         */
        void onTimeUpdate(PlaybackState player, long position, long duration);

        void onDataSourceChanged(PlaybackState player, MediaSize size);

        void onBufferingChanged(PlaybackState player, boolean isBuffering);

        void onStart(PlaybackState player);

        void onProgress(PlaybackState player, int seekTo);

        void onPause(PlaybackState player);

        void onStop(PlaybackState player);

        void onCompletion(PlaybackState player);

    }


}
