/*
 * Wraps one native player instance, chosen by playerId, behind the VideoPlayer API. Each control
 * method logs, then forwards to a native call with the category value and playerId and returns the
 * native success flag. Events come back through JniBridge: the service registers the ticket with
 * no callback, prepare() attaches this object once native init succeeds, and onCallback turns
 * event keys into listener calls. release() drops the ticket before tearing down the native
 * player, so events arriving after that find no entry.
 */
package com.iqiyi.snap.service.player;

import android.view.Surface;

import com.google.gson.Gson;
import com.iqiyi.snap.common.Logger;

public class QiyiCppVideoPlayer extends SourceVideoPlayer implements JniBridge.JniCallback {

    /**
     * Handle from CreateVideoPlayer; -1 means none was assigned.
     */
    protected int playerId = -1;
    /**
     * JniBridge ticket under which this player's events arrive; the service passed the same ticket
     * to CreateVideoPlayer.
     */
    protected int ticket = -1;

    /**
     * Must equal the keys native code sends; as final fields set from literals they are
     * compile-time constants, which lets onCallback switch on them.
     */
    protected final String preparedEventKey = "EventKeyOnPrepared";
    protected final String startedEventKey = "EventKeyOnStarted";
    protected final String pausedEventKey = "EventKeyOnPaused";
    protected final String stoppedEventKey = "EventKeyOnStopped";
    protected final String completedEventKey = "EventKeyOnCompleted";
    protected final String errorEventKey = "EventKeyOnError";
    protected final String bufferStartEventKey = "EventKeyOnBufferStart";
    protected final String bufferEndEventKey = "EventKeyOnBufferEnd";
    protected final String videoSizeChangedEventKey = "EventKeyOnVideoSizeChanged";
    protected final String seekCompletedEventKey = "EventKeyOnSeekCompleted";
    protected final String adPreparedEventKey = "EventKeyOnAdPrepared";

    /**
     * Every native call takes category.getValue() first and the playerId second, to pick the
     * instance.
     */
    native protected boolean QiyiPlayerPrepareVod(int businessType, int playerId, String videoId, String videoLevel, long position);
    native protected boolean QiyiPlayerPrepareUrl(int businessType, int playerId, String videoUrl);
    native protected boolean QiyiPlayerSetVideoScale(int businessType, int playerId, int videoScale);

    native protected boolean PlayerInit(int businessType, int playerId);
    native protected void PlayerUninit(int businessType,int playerId);

    native protected boolean PlayerStart(int businessType, int playerId);
    native protected boolean PlayerStop(int businessType, int playerId);
    native protected boolean PlayerPause(int businessType, int playerId);
    native protected boolean PlayerResume(int businessType, int playerId);
    native protected boolean PlayerSleep(int businessType, int playerId);
    native protected boolean PlayerWakeup(int businessType, int playerId);

    native protected boolean PlayerSetSurface(int businessType, int playerId, Surface surface);
    native protected boolean PlayerSetMute(int businessType, int playerId, boolean mute);

    native protected long PlayerGetDuration(int businessType, int playerId);
    native protected long PlayerGetCurrentPosition(int businessType, int playerId);
    native protected boolean PlayerSeekTo(int businessType, int playerId, long position);

    /**
     * The service's createPlayer builds a player only when the native id is zero or more.
     */
    public QiyiCppVideoPlayer(int playerId, int ticket) {
        super(VideoPlayerService.ServiceCategory.Qiyi);

        this.playerId = playerId;
        this.ticket = ticket;

        Logger.logDebug(getTag(), "QiyiCppVideoPlayer : " + this.playerId + ", " + this.ticket);
    }

    @Override
    protected String getTag() {
        return "QiyiCppVideoPlayer";
    }

    @Override
    public boolean prepareVod(String videoId, String videoLevel, long position) {
        Logger.logDebug(getTag(), "prepareVod : " + videoId + ", " + videoLevel + ", " + position);
        return QiyiPlayerPrepareVod(category.getValue(), playerId, videoId, videoLevel, position);
    }

    @Override
    public boolean prepareUrl(String videoUrl) {
        Logger.logDebug(getTag(), "prepareUrl : " + videoUrl);
        return QiyiPlayerPrepareUrl(category.getValue(), playerId, videoUrl);
    }

    @Override
    public boolean setSurface(Surface surface) {
        Logger.logDebug(getTag(), "setSurface : " + surface);
        return PlayerSetSurface(category.getValue(), playerId, surface);
    }

    @Override
    public boolean prepare() {
        Logger.logDebug(getTag(), "initialize");
        // Until this succeeds the ticket has no callback, so any events raised before it are
        // dropped.
        boolean result = PlayerInit(category.getValue(), playerId);
        if (result) {
            // Bound with onMainThread false, so onCallback runs on whatever thread native code
            // uses.
            JniBridge.updateJniBridgeCallback(ticket, this, false);
        }
        return result;
    }

    @Override
    public boolean pause() {
        Logger.logDebug(getTag(), "pause");
        return PlayerPause(category.getValue(), playerId);
    }

    @Override
    public boolean resume() {
        Logger.logDebug(getTag(), "resume");
        return PlayerResume(category.getValue(), playerId);
    }

    @Override
    public boolean sleep() {
        Logger.logDebug(getTag(), "sleep");
        return PlayerSleep(category.getValue(), playerId);
    }

    @Override
    public boolean start() {
        Logger.logDebug(getTag(), "start");
        return PlayerStart(category.getValue(), playerId);
    }

    @Override
    public boolean stop() {
        Logger.logDebug(getTag(), "stop");
        return PlayerStop(category.getValue(), playerId);
    }

    @Override
    public void release() {
        Logger.logDebug(getTag(), "uninitialize");
        // Unregistering first means events raised during native teardown find no entry and are
        // ignored.
        JniBridge.unregisterJniBridgeTicket(ticket);
        PlayerUninit(category.getValue(), playerId);
    }

    @Override
    public boolean wakeup() {
        Logger.logDebug(getTag(), "wakeup");
        return PlayerWakeup(category.getValue(), playerId);
    }

    @Override
    public long getDuration() {
        return PlayerGetDuration(category.getValue(), playerId);
    }

    @Override
    public long getPosition() {
        return PlayerGetCurrentPosition(category.getValue(), playerId);
    }

    @Override
    public boolean seekTo(long position) {
        Logger.logDebug(getTag(), "seekTo : " + position);
        return PlayerSeekTo(category.getValue(), playerId, position);
    }

    @Override
    public boolean setMute(boolean mute) {
        Logger.logDebug(getTag(), "setMute : " + mute);
        return PlayerSetMute(category.getValue(), playerId, mute);
    }

    @Override
    public void onCallback(String eventKey, String eventValue, String description, int ticket) {
        Logger.logDebug(getTag(), "onCallback : " + eventKey + ", " + eventValue + ", " + description + ", " + ticket);
        // Events that arrive with no listener set are discarded, not queued.
        if (listener == null) {
            return;
        }

        // Keys not listed here fall through the switch and are ignored.
        switch (eventKey) {
            case preparedEventKey:
                listener.onPrepared(this);
                break;

            case startedEventKey:
                // parseInt needs a decimal integer; "1" notifies onStarted and "0" does not.
                if (Integer.parseInt(eventValue) != 0) {
                    listener.onStarted(this);
                }
                break;

            case pausedEventKey:
                listener.onPaused(this);
                break;

            case stoppedEventKey:
                listener.onStopped(this);
                break;

            case completedEventKey:
                listener.onCompleted2(this);
                break;

            case errorEventKey:
                try {
                    // The value is JSON mapped onto ErrorInfo; if parsing fails the trace is
                    // printed and the listener gets no error call.
                    ErrorInfo eventInfo = new Gson().fromJson(eventValue, ErrorInfo.class);
                    listener.onError(this, eventInfo);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case bufferStartEventKey:
                listener.onBufferStart(this);
                break;

            case bufferEndEventKey:
                listener.onBufferEnd(this);
                break;

            case videoSizeChangedEventKey:
                // Value is "width,height"
                String[] sizeParts = eventValue.split(",");
                // "1920,1080" gives width 1920 and height 1080; a value with any other number of
                // parts, such as "1920", is skipped.
                if (sizeParts != null && sizeParts.length == 2) {
                    int width = Integer.valueOf(sizeParts[0]);
                    int height = Integer.valueOf(sizeParts[1]);
                    listener.onVideoSizeChanged(QiyiCppVideoPlayer.this, width, height);
                }
                break;

            case seekCompletedEventKey:
                listener.onSeekCompleted(this);
                break;

            case adPreparedEventKey:
                // Only listeners that also implement AdPreparedListener hear this event.
                if (listener instanceof AdPreparedListener) {
                    ((AdPreparedListener)listener).onAdPrepared(this);
                }
                break;
        }
    }
}
