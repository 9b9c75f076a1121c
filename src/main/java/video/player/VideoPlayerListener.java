/*
 * Declares callbacks a player sends to an observer, each carrying the MediaContainer the event
 * came from. They cover play state with a skip flag, progress and buffering, and the video view's
 * lifecycle and screen orientation. Surface events come for both SurfaceHolder and SurfaceTexture
 * rendering.
 */
package video.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

public interface VideoPlayerListener {

    /**
     * 播放状态改变
     *
     * @param playState 播放状态
     * @param canSkip   可跳过
     */
    public void onPlayStateChanged(MediaContainer mc, int playState, boolean canSkip);

    public void onPlayProgress(MediaContainer mc, int currentTime);

    /**
     * percent is the buffering percentage.
     */
    public void onBufferingUpdate(MediaContainer mc, int percent);

    /**
     * 当视频view加载成功
     */
    public void onViewLoaded(MediaContainer mc, View videoView);

    /**
     * 当视频view可见时
     */
    public void onViewShown(MediaContainer mc, View videoView);

    /**
     * 当视频view隐藏时
     */
    public void onViewHidden(MediaContainer mc, View videoView);

    /**
     * 当视频view释放时
     */
    public void onViewReleased(MediaContainer mc, View videoView);

    /**
     * Attach and detach complement the view lifecycle callbacks above.
     */
    public void onViewAttached(MediaContainer mc, View videoView);

    public void onViewDetached(MediaContainer mc, View videoView);


    /**
     * 视频view横竖屏状态
     */
    public void onVideoViewChanged(MediaContainer mc, View videoView, boolean isFullScreen, boolean isLandScape);

    // 视频表面view创建
    public void onSurfaceCreated(MediaContainer mc, SurfaceHolder holder);

    // 视频表面view销毁
    public void onSurfaceDestroyed(MediaContainer mc, SurfaceHolder holder);

    // 视频表面view变化
    public void onSurfaceChanged(MediaContainer mc, SurfaceHolder holder, int format, int width, int height);

    /**
     * These are SurfaceTexture counterparts of the SurfaceHolder callbacks; no size-change
     * callback is declared for this path.
     */
    public void onSurfaceTextureAvailable(MediaContainer mc, SurfaceTexture surfaceTexture);

    public void onSurfaceTextureDestroyed(MediaContainer mc, SurfaceTexture surfaceTexture);
}
