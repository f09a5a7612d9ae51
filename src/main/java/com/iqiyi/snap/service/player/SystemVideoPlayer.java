/*
 * Adapts Android's MediaPlayer to the VideoPlayer abstraction. prepare() creates the MediaPlayer
 * and registers this object as all seven of its listeners. prepareFile() then resets the player,
 * sets the source and starts preparation in the background; readiness arrives later through
 * onPrepared. The control and query methods delegate to the shared mediaPlayer field and report
 * false or 0 when no player exists, which is before prepare() or after release(). Each MediaPlayer
 * callback is translated into a call on the inherited listener.
 */
package com.iqiyi.snap.service.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.iqiyi.snap.common.Logger;

public class SystemVideoPlayer extends VideoPlayer
        implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener {
    /**
     * Null until prepare() runs and again after release(); every method checks it before touching
     * the player.
     */
    protected MediaPlayer mediaPlayer = null;

    public SystemVideoPlayer(VideoPlayerService.ServiceCategory category) {
        super(category);
    }

    @Override
    protected String getTag() {
        return "SystemVideoPlayer";
    }

    /**
     * Carries MediaPlayer's raw what and extra codes from onError to the listener, unchanged.
     */
    protected static class ErrorInfo extends PlayerErrorInfo {
        public int what;
        public int extra;

        public ErrorInfo(int what, int extra) {
            this.what = what;
            this.extra = extra;
        }
    }

    // CORE BEGIN

    @Override
    public boolean prepare() {
        Logger.logDebug(getTag(), "initialize");
        mediaPlayer = new MediaPlayer();
        // Listeners are registered before prepareFile sets a data source, so onPrepared and
        // onError from that preparation reach this object.
        mediaPlayer.setOnPreparedListener(SystemVideoPlayer.this);
        mediaPlayer.setOnCompletionListener(SystemVideoPlayer.this);
        mediaPlayer.setOnErrorListener(SystemVideoPlayer.this);
        mediaPlayer.setOnVideoSizeChangedListener(SystemVideoPlayer.this);
        mediaPlayer.setOnBufferingUpdateListener(SystemVideoPlayer.this);
        mediaPlayer.setOnSeekCompleteListener(SystemVideoPlayer.this);
        mediaPlayer.setOnInfoListener(SystemVideoPlayer.this);
        // Always reports success, because no failure path exists here.
        return true;
    }

    @Override
    public boolean resume() {
        Logger.logDebug(getTag(), "resume");
        if (null != mediaPlayer) {
            mediaPlayer.start();
            return true;
        }
        return false;
    }

    @Override
    public boolean sleep() {
        Logger.logDebug(getTag(), "sleep");
        if (null != mediaPlayer) {
            mediaPlayer.pause();
            return true;
        }
        return false;
    }

    @Override
    public boolean wakeup() {
        Logger.logDebug(getTag(), "wakeup");
        if (null != mediaPlayer) {
            mediaPlayer.start();
            return true;
        }
        return false;
    }

    @Override
    public boolean pause() {
        Logger.logDebug(getTag(), "pause");
        if (null != mediaPlayer) {
            mediaPlayer.pause();
            return true;
        }
        return false;
    }

    @Override
    public boolean stop() {
        Logger.logDebug(getTag(), "stop");
        if (null != mediaPlayer) {
            // Logs isPlaying before and after stopping to trace the state change.
            Logger.logDebug(getTag(), "stop 00 : " + mediaPlayer.isPlaying());
            mediaPlayer.stop();
            Logger.logDebug(getTag(), "stop 11 : " + mediaPlayer.isPlaying());

            // onStopped is sent only after mediaPlayer.stop() has returned without throwing.
            if (null != listener) {
                listener.onStopped(SystemVideoPlayer.this);
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean start() {
        Logger.logDebug(getTag(), "start");
        if (null != mediaPlayer) {
            Logger.logDebug(getTag(), "start 00 : " + mediaPlayer.isPlaying());
            mediaPlayer.start();
            Logger.logDebug(getTag(), "start 11 : " + mediaPlayer.isPlaying());

            // onStarted is sent only after mediaPlayer.start() has returned.
            if (null != listener) {
                listener.onStarted(SystemVideoPlayer.this);
            }

            return true;
        }
        return false;
    }

    @Override
    public void release() {
        Logger.logDebug(getTag(), "uninitialize");
        // Nulling the field makes later calls return false until prepare() creates a new player.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    // CORE END

    // BUSSINESS BEGIN
    @Override
    public boolean setMute(boolean mute) {
        // Always returns false and leaves the player untouched.
        Logger.logWarning(getTag(), "setMute : " + mute + " : not implemented");

        return false;
    }

    @Override
    public boolean seekTo(long position) {
        Logger.logDebug(getTag(), "seekTo : " + position);

        if (null != mediaPlayer) {
            // MediaPlayer takes milliseconds as an int, so the cast keeps only the low 32 bits,
            // and a position above Integer.MAX_VALUE wraps.
            mediaPlayer.seekTo((int)position);
            return true;
        }

        return false;
    }

    @Override
    public long getPosition() {
        long position = 0;

        if (null != mediaPlayer) {
            position = mediaPlayer.getCurrentPosition();
        }

        return position;
    }

    @Override
    public long getDuration() {
        long duration = 0;

        if (null != mediaPlayer) {
            duration = mediaPlayer.getDuration();
        }

        return duration;
    }

    @Override
    public boolean setSurface(Surface surface) {
        Logger.logDebug(getTag(), "setSurface : " + surface);

        if (null != mediaPlayer) {
            mediaPlayer.setSurface(surface);
            return true;
        }

        return false;
    }

    public boolean prepareFile(String file) {
        Logger.logDebug(getTag(), "prepareFile : " + file);

        if (null != mediaPlayer) {
            try {
                // reset() returns the player to the idle state, so setDataSource is allowed even
                // after an earlier playback.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(file);
                // Returns immediately, so true means preparation has begun; the result arrives
                // later in onPrepared or onError.
                mediaPlayer.prepareAsync();
                return true;
            } catch (Exception ex) {
                Logger.logWarning(getTag(), "prepareFile : " + file + ", " + ex);
                return false;
            }


        }

        return false;
    }
    // BUSSINESS END

    // HARDWARE LISTENER BEGIN
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Logger.logDebug(getTag(), "onVideoSizeChanged : " + width + ", " + height);

        if (null != listener) {
            listener.onVideoSizeChanged(SystemVideoPlayer.this, width, height);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Logger.logDebug(getTag(), "onBufferingUpdate : " + percent);

        if (null != listener) {
            // Only exactly 0 and 100 are mapped. For the updates 0, 45 and 100, the listener gets
            // onBufferStart, nothing, then onBufferEnd.
            if (percent == 0) {
                listener.onBufferStart(SystemVideoPlayer.this);
            }
            else if (percent == 100) {
                listener.onBufferEnd(SystemVideoPlayer.this);
            }
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Logger.logDebug(getTag(), "onSeekComplete");

        if (null != listener) {
            listener.onSeekCompleted(SystemVideoPlayer.this);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.logDebug(getTag(), "onInfo : " + what + ", " + extra);

        // Returning false tells MediaPlayer the info event was not handled.
        return false;
    }

    // HARDWARE LISTENER END

    // SYSTEM NEEDED BEGIN

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logDebug(getTag(), "onError : " + what + ", " + extra);

        // Returning true marks the error as handled. With no listener, false lets MediaPlayer go
        // on to call onCompletion.
        if (null != listener) {
            listener.onError(SystemVideoPlayer.this, new ErrorInfo(what, extra));
            return true;
        }

        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.logDebug(getTag(), "onCompletion");

        if (null != listener) {
            // After a natural end the listener gets onCompleted2 and then onStopped, so it sees a
            // stop just as it would after stop().
            listener.onCompleted2(SystemVideoPlayer.this);
            listener.onStopped(SystemVideoPlayer.this);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.logDebug(getTag(), "onPrepared");
        if (null != listener) {
            listener.onPrepared(SystemVideoPlayer.this);
        }
    }
    // SYSTEM NEEDED END
}
