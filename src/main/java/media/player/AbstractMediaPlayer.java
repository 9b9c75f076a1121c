/*
 * Stores one listener for each MediaPlayer callback kind and gives subclasses notify methods that
 * pass playback events on to them. Each setter replaces the stored reference, so a later call
 * overwrites an earlier listener and passing null removes it. Each notify method skips a null
 * listener. It also catches any Throwable the listener throws and logs it, so a failing listener
 * never throws back into the code that raised the event.
 */
package media.player;

import util.Logger2;

/**
 * Abstract for the interface methods.
 */
public abstract class AbstractMediaPlayer implements MediaPlayer {

    /**
     * These fields are public and are read directly by the notify methods, so any assignment,
     * through a setter or not, applies from the next notification.
     */
    public OnPreparedListener onPreparedListener;
    public OnCompletionListener onCompletionListener;
    public OnBufferingUpdateListener onBufferingUpdateListener;
    public OnSeekCompleteListener onSeekCompleteListener;
    public OnErrorListener onErrorListener;
    public OnVideoSizeChangedListener onVideoSizeChangedListener;
    public OnInfoListener onInfoListener;
    /**
     * Stored by setLooping for subclasses to read; resetListeners leaves it unchanged.
     */
    public boolean looping = false;

    @Override
    public final void setOnErrorListener(OnErrorListener l) {
        this.onErrorListener = l;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        this.onSeekCompleteListener = l;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        this.onVideoSizeChangedListener = l;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener l) {
        this.onInfoListener = l;
    }

    @Override
    public final void setOnPreparedListener(OnPreparedListener l) {
        this.onPreparedListener = l;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener l) {
        this.onCompletionListener = l;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        this.onBufferingUpdateListener = l;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The percent value is passed through unchanged, with no range check.
     */
    public final void notifyOnBufferingUpdate(int percent) {
        try {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        } catch (Throwable e) {
            Logger2.errorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnBufferingUpdate error: ", e);
        }

    }

    /**
     * All four values go to the listener unchanged, with no validation.
     */
    public final void notifyOnVideoSizeChanged(int width, int height, int arNum, int arDen) {
        try {
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, arNum, arDen);
            }
        } catch (Throwable e) {
            Logger2.errorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnVideoSizeChanged error: ", e);
        }
    }

    /**
     * Returns the listener's answer, or false when no listener is set or it throws, so callers
     * cannot tell those cases apart from a listener that returned false.
     */
    public final boolean notifyOnInfo(int what, int extra) {
        boolean ret = false;
        try {
            if (onInfoListener != null) {
                ret = onInfoListener.onInfo(this, what, extra);
            }
        } catch (Throwable e) {
            Logger2.errorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnInfo error: ", e);
            return false;
        }
        return ret;
    }

    /**
     * Has the same contract as notifyOnInfo: the boolean comes only from the listener, and a
     * missing or throwing listener yields false.
     */
    public final boolean notifyOnError(int what, int extra) {
        boolean ret = false;
        try {
            if (onErrorListener != null) {
                ret = onErrorListener.onError(this, what, extra);
            }
        } catch (Throwable e) {
            Logger2.errorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnError error: ", e);
            return false;
        }
        return ret;
    }

    public final void notifyOnCompletion() {
        try {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        } catch (Throwable e) {
            Logger2.errorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnCompletion error: ", e);
        }
    }

    public final void notifyOnPrepared() {
        try {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        } catch (Throwable e) {
            Logger2.errorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnPrepared error: ", e);
        }

    }

    /**
     * Drops all seven listener references at once, so later notify calls do nothing until new
     * listeners are set; looping keeps its value.
     */
    public void resetListeners() {
        onPreparedListener = null;
        onBufferingUpdateListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public final void notifyOnSeekComplete() {
        try {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        } catch (Throwable e) {
            Logger2.errorThrowable("AbstractMediaPlayer", "AbstractMediaPlayer.notifyOnSeekComplete error: ", e);
        }

    }

}
