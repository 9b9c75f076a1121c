/*
 * Declares playback controls and the View they drive; the interceptors here pass it render types
 * and result codes, e.g. setBufferSize(renderType) and setLoopCount(errorCode).
 */
package app.ad.render;

import android.view.View;

public interface PlayerController {
    void destroy();

    void finish();

    void mute();

    void prepare();

    void reset();

    void seekTo(int i);

    void pause();

    void play();

    void stop();

    void setBufferSize(int bufferSize);

    void setLoopCount(int loopCount);

    void setMuted(boolean muted);

    void setPosition(int position);

    void setRate(int rate);

    void setSpeed(int speed);

    void setVolume(int volume);

    void seekToProgress(int position, int duration, boolean hasNext);

    View getView();
}
