/*
 * Abstract player backend driven by the controller. Commands such as prepare, start, pause,
 * seekTo, sleep and wakeup are sent to it, and its single listener, set through setListener,
 * receives buffering, prepare, start, stop, error and completion events. Most commands return a
 * boolean. The category passed in is stored and logged under the subclass's tag.
 */
package com.iqiyi.snap.service.player;

import android.view.Surface;

import com.iqiyi.snap.common.KeepAttr;
import com.iqiyi.snap.common.Logger;

public abstract class VideoPlayer {
    /**
     * Only one listener is kept; setListener replaces it, and null until set.
     */
    protected PlayerListener listener = null;
    protected VideoPlayerService.ServiceCategory category;

    public interface PlayerError extends KeepAttr {
    }

    /**
     * Error payload carrying a code and a message, handed to PlayerListener.onError.
     */
    protected static class PlayerErrorInfo implements PlayerError {
        public String errorCode;
        public String errorMsg;

        public PlayerErrorInfo() {
        }
    }

    public interface PlayerListener {
        void onBufferEnd(VideoPlayer videoPlayer);

        void onBufferStart(VideoPlayer videoPlayer);

        void onCompleted2(VideoPlayer videoPlayer);

        void onError(VideoPlayer videoPlayer, PlayerError playerError);

        void onPaused(VideoPlayer videoPlayer);

        void onPrepared(VideoPlayer videoPlayer);

        void onSeekCompleted(VideoPlayer videoPlayer);

        void onStarted(VideoPlayer videoPlayer);

        void onStopped(VideoPlayer videoPlayer);

        void onVideoSizeChanged(VideoPlayer videoPlayer, int width, int height);
    }

    public abstract long getDuration();

    public abstract long getPosition();

    public abstract boolean stop();

    public abstract boolean pause();

    public abstract boolean prepare();

    public abstract void release();

    public abstract boolean resume();

    public abstract boolean seekTo(long position);

    public abstract boolean setMute(boolean mute);

    /**
     * The controller passes null to detach the surface when stopping, sleeping or detaching.
     */
    public abstract boolean setSurface(Surface surface);

    public abstract boolean sleep();

    public abstract boolean start();

    protected abstract String getTag();

    public abstract boolean wakeup();

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * getTag() is called before the subclass's own fields are initialized, so it must not rely on
     * them.
     */
    public VideoPlayer(VideoPlayerService.ServiceCategory category) {
        this.category = category;
        Logger.logDebug(getTag(), "VideoPlayer : " + category);
    }
}
