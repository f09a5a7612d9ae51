/*
 * Shows video in a TextureView inside a black CardView and drives playback through a
 * VideoPlayController, acting as that controller's progress listener and playback view. Requests
 * that arrive too early are held in flags. For example, setMute stores pendingMute until onStarted
 * applies it. A controller can be passed between views: releaseController detaches and sleeps it,
 * and importVideoPlayController binds it here. If it is already playing, the import wakes it, or
 * waits for the texture. The view registers on the default EventBus in setup, so release() is
 * needed to unregister it.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.service.player.VideoPlayer;
import com.iqiyi.snap.service.player.VideoPlayerService;
import com.iqiyi.snap.service.player.VideoPlayerUtil;

import app.system.SystemInfoService;

import io.reactivex.CompletableEmitter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayView extends ConstraintLayout implements com.iqiyi.snap.service.player.VideoPlayController.ProgressListener, com.iqiyi.snap.service.player.VideoPlayController.PlaybackView {
    protected Context context;
    protected CardView cardView;
    protected TextureView textureView;
    protected Surface surface;
    public com.iqiyi.snap.service.player.VideoPlayController playController;
    protected com.iqiyi.snap.service.player.VideoPlayController.PlaySession videoPlayParams;
    /**
     * Set by onControllerImported when an imported controller is already playing but the texture
     * is not yet available. start() only calls the controller while this is set.
     */
    protected boolean pendingStart = false;
    /**
     * Records a start() that arrived while pendingStart was false, instead of starting the
     * controller.
     */
    protected boolean startRequested = false;
    protected boolean started = false;
    /**
     * Null means no mute change is waiting. Otherwise it is applied and cleared in onStarted.
     */
    protected MuteState pendingMute = null;
    /**
     * Width and height from the last onVideoSizeChanged; null until the first report.
     */
    protected int[] videoSize;
    /**
     * Set by importVideoPlayController, and cleared only when resumeIfReady actually calls
     * resume().
     */
    protected boolean pendingResume = false;
    /**
     * Set when playback is running and the mobile-network reminder is due. Cleared by
     * setNetworkReminder.
     */
    protected boolean pausedByNetwork = false;

    public VideoPlayView(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        setup();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setup();
    }

    /**
     * Order matters. The view builds textureView before the controller is created, and registers
     * on EventBus last, so network events always find playController already set.
     */
    protected void setup() {
        initView();
        initVideoPlayController();
        EventBus.getDefault().register(this);
    }

    protected String logTag() {
        return "VideoPlayView";
    }

    /**
     * Wraps the boolean so pendingMute can use null for "no change pending".
     */
    protected enum MuteState {
        Mute(true),
        UnMute(false);

        boolean isMute;

        MuteState(boolean isMute) {
            this.isMute = isMute;
        }
    }

    protected void initView() {
        Logger.logDebug(logTag(), "initView");
        cardView = new CardView(context);
        cardView.setCardBackgroundColor(0xff000000);
        cardView.setRadius(getRadius());
        // setElevation exists only from API 21, so older devices keep the CardView's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(0);
        }

        textureView = new TextureView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Centres the texture horizontally once updateVideoSize makes it narrower or wider than
        // the card.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        cardView.addView(textureView, layoutParams);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(cardView, lp);

        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
    }

    /**
     * Corner radius for the card. It is 0 here, so corners stay square unless a subclass returns
     * more.
     */
    protected float getRadius() {
        return 0;
    }

    /**
     * The params are kept even without a controller, so importVideoPlayController can bind a new
     * controller with them.
     */
    public void setVideoPlayParams(VideoPlayController.PlaySession videoPlayParams) {
        this.videoPlayParams = videoPlayParams;

        if (playController != null) {
            playController.setPlaySession(videoPlayParams);
        }
    }

    protected void initVideoPlayController() {
        Logger.logDebug(logTag(), "initVideoPlay");
        playController = new VideoPlayController();
        // On failure the controller stays assigned but gets no listener or playback view, so its
        // callbacks do not reach this view.
        if (!playController.resetToIdle()) {
            Logger.logWarning(logTag(), "initVideoPlay : initialize failed");
            return;
        }
        playController.setProgressListener((VideoPlayController.ProgressListener) this);
        playController.setPlaybackView((VideoPlayController.PlaybackView) this);
    }

    public void start() {
        Logger.logDebug(logTag(), "start");

        // The cast requires the view's context to be a BaseActivity; any other context throws
        // ClassCastException.
        boolean inCurrentContext = SnapApplication.getInstance().getActivityStack().isTopActivity((BaseActivity) getContext());
        if (!inCurrentContext) {
            // 在非当前的上下文（Activity）中, 不允许触发 Start.
            return;
        }

        // While pendingStart is false, the call only sets startRequested and the controller is not
        // started.
        if (pendingStart) {
            if (playController != null) {
                playController.start();
            }
        } else {
            startRequested = true;
        }
    }

    public void setMute(boolean isMute) {
        // Mute is applied directly only while the controller is in Play. In any other stage, or
        // with no controller, the choice waits in pendingMute.
        if (playController != null && playController.getStage() == VideoPlayController.PlayStage.Play) {
            playController.setMute(isMute);
        } else {
            pendingMute = isMute ? MuteState.Mute : MuteState.UnMute;
        }
    }

    public void stop() {
        Logger.logDebug(logTag(), "stop");

        if (playController != null) {
            playController.stop();
        }
    }

    @Override
    public Surface getSurface() {
        // Each call releases the previous Surface and wraps the texture's current SurfaceTexture
        // in a new one. It returns null if the texture has no SurfaceTexture yet.
        if (surface != null) {
            surface.release();
            surface = null;
        }

        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        if (surfaceTexture != null) {
            surface = new Surface(surfaceTexture);
        }

        return surface;
    }

    @Override
    public boolean canPlay() {
        return true;
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
    }

    @Override
    public void onBufferStart(VideoPlayer player) {
    }

    @Override
    public void onBufferEnd(VideoPlayer player) {
    }

    @Override
    public void onSeekCompleted(VideoPlayer player) {
    }

    @Override
    public void onStageChanged(VideoPlayController.PlayStage stage) {
        Logger.logDebug(logTag(), "onVideoPlayStageChanged : " + stage);
        // Only the Pre stage acts: it subscribes a VideoPlayCallback to the controller's Prepare
        // stage, delivered on the main thread.
        if (stage == VideoPlayController.PlayStage.Pre) {

            if (playController != null) {
                playController.observeStage(VideoPlayController.PlayStage.Prepare)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new VideoPlayCallback(this));
            }

        }
    }

    public VideoPlayController.PlaySession getVideoPlayParams() {
        return videoPlayParams;
    }

    @Override
    public void onCompleted2(VideoPlayer player) {
    }

    @Override
    public void onPrepared(VideoPlayer player) {
    }

    @Override
    public void onError(VideoPlayer player, VideoPlayer.PlayerError e) {
    }

    @Override
    public void onStarted(VideoPlayer player) {
        Logger.logDebug(logTag(), "onStarted : " + getCurrentPosition() + ", " + getDuration() + ", " + pendingMute);
        // A mute choice made before playback began is applied here. It stays pending if there is
        // no controller.
        if (pendingMute != null) {
            if (playController != null) {
                playController.setMute(pendingMute.isMute);
                pendingMute = null;
            }
        }
        started = true;
    }

    /**
     * Runs after a controller is bound, but acts only if that controller is already in Play. If
     * the texture is available, the controller is woken and resumeIfReady may resume it. Otherwise
     * pendingStart is set, so a later start() starts it. The current stage is then replayed
     * through onStageChanged.
     */
    protected void onControllerImported() {
        Logger.logDebug(logTag(), "onImportVideoPlayController : " + playController);

        if (playController.getStage() == VideoPlayController.PlayStage.Play) {
            if (textureView.isAvailable()) {
                playController.wakeup();
                resumeIfReady();
            } else {
                pendingStart = true;
            }

            started = true;
            onStageChanged(getVideoPlayStage());
        }
    }

    protected void onControllerReleased(VideoPlayController playController) {
        Logger.logDebug(logTag(), "onExportVideoPlayController : " + playController);
    }

    public long getDuration() {
        if (playController != null) {
            return playController.getDuration();
        } else {
            return 0;
        }
    }

    public long getCurrentPosition() {
        if (playController != null) {
            return playController.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateVideoSize();
    }

    protected void updateVideoSize() {
        // Runs only for the System player category with a known, non-zero video height, which also
        // prevents division by zero. For a view 1080 px tall and a 1280x720 video, the width
        // becomes 1080 * 1280 / 720 = 1920. Integer division truncates.
        if (videoSize != null && videoSize[1] != 0 && playController != null && playController.getCategory() == VideoPlayerService.ServiceCategory.System) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)(textureView.getLayoutParams());
            if (layoutParams != null) {
                layoutParams.height = getMeasuredHeight();
            } else {
                return;
            }
            // Keep the video's aspect ratio at the view's full height
            int newViewWidth = getMeasuredHeight() * videoSize[0] / videoSize[1];
            // Setting layout params requests a new layout, which calls onLayout and this method
            // again. Comparing first keeps that from repeating without end.
            if (layoutParams.width != newViewWidth) {
                layoutParams.width = newViewWidth;
                textureView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer player, int width, int height) {
        Logger.logDebug(logTag(), "onVideoSizeChanged : " + width + ", " + height);

        // Stored so that onLayout can recompute the width whenever the view's own size changes
        // too.
        videoSize = new int[] {width, height};
        updateVideoSize();
    }

    public void wakeup() {
        Logger.logDebug(logTag(), "wakeup");

        if (playController != null) {
            playController.wakeup();
        }
    }

    @Override
    public void onWakeup() {
        Logger.logDebug(logTag(), "onWakeup");
    }

    @Override
    public void onSleep() {
        Logger.logDebug(logTag(), "onSleep");
    }

    public void resume() {
        Logger.logDebug(logTag(), "resume");

        if (playController != null) {
            playController.resume();
        }
    }

    public VideoPlayController.PlayStage getVideoPlayStage() {
        if (playController != null) {
            return playController.getStage();
        } else {
            return VideoPlayController.PlayStage.Idle;
        }
    }

    public void pause() {
        Logger.logDebug(logTag(), "pause");

        if (playController != null) {
            playController.pause();
        }
    }

    public void seekTo(long posInMillis) {
        Logger.logDebug(logTag(), "seekTo : " + posInMillis);

        if (playController != null) {
            playController.seekTo(posInMillis);
        }
    }

    public void sleep() {
        Logger.logDebug(logTag(), "sleep");

        if (playController != null) {
            playController.sleep();
        }
    }

    /**
     * The view unregisters from EventBus and removes the surface listener first, so no event or
     * texture callback reaches a released controller. The Surface is released last.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        textureView.setSurfaceTextureListener(null);

        if (playController != null) {
            playController.release();
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Clearing the emitter reference means a later setNetworkReminder no longer completes it. The
     * controller is then asked to restart.
     */
    public void suspend() {
        disposable = null;
        if (playController != null) {
            playController.restart();
        }
    }

    public void closePlayback() {
        disposable = null;
        if (playController == null) {
            return;
        }

        // A controller that is preparing or playing is stopped. In any other stage it is reset
        // with false.
        if (playController.getStage() == VideoPlayController.PlayStage.Prepare || playController.getStage() == VideoPlayController.PlayStage.Play) {
            stop();
        } else {
            playController.reset(false);
        }
    }

    public boolean isPlaying() {
        if (playController != null) {
            return playController.isPaused();
        }

        return false;
    }

    @Override
    public void onPaused(VideoPlayer player) {
    }

    @Override
    public void onStopped(VideoPlayer player) {
    }

    protected void onFirstFrame() {
        Logger.logDebug(logTag(), "onFirstFrame");
    }

    /**
     * pendingResume is cleared only when resume() is actually called, so if the check fails the
     * request stays for a later call.
     */
    protected void resumeIfReady() {
        if (pendingResume && isPlaying()) {
            resume();
            pendingResume = false;
        }
    }

    public void importVideoPlayController(VideoPlayController playController) {
        Logger.logDebug(logTag(), "importVideoPlayController : " + this.playController + ", " + playController);
        // A null controller is ignored and the current one is kept.
        if (playController == null) {
            return;
        }

        // The old controller is detached and released before the swap, since this view will no
        // longer drive it.
        if (this.playController != null) {
            this.playController.detach();
            this.playController.release();
        }

        // Set before onControllerImported, so resumeIfReady inside it can see the flag.
        pendingResume = true;
        this.playController = playController;
        // The new controller is bound with this view as both progress listener and playback view,
        // together with the current play params.
        this.playController.bind(this, this, this.videoPlayParams);
        onControllerImported();
    }

    /**
     * Hands the controller to the caller, who then owns it. It is detached and put to sleep rather
     * than released, and this view keeps no reference. Returns null if no controller was held.
     */
    public VideoPlayController releaseController() {
        VideoPlayController currentPlayController = playController;
        if (playController != null) {
            playController.detach();
            playController.sleep();
            playController = null;
            onControllerReleased(currentPlayController);
        }

        return currentPlayController;
    }

    /**
     * Completion handle for a pending network reminder; setNetworkReminder completes it.
     */
    CompletableEmitter disposable;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStatusChanged(SystemInfoService.NetworkType networkType) {
        Logger.logDebug(logTag(), "onNetworkStatusChanged : " + networkType + ", " + pausedByNetwork);

        // Only a controller that is playing, with the mobile-network tip due, marks playback as
        // paused by the network.
        if (playController != null && playController.getStage() == VideoPlayController.PlayStage.Play && VideoPlayerUtil.isMobileTipDue()) {
            markNetworkPaused();
        }

        // Switching to Wi-Fi clears that mark without scheduling another reminder.
        if (pausedByNetwork && networkType == SystemInfoService.NetworkType.Wifi) {
            setNetworkReminder(false);
        }
    }

    protected void markNetworkPaused() {
        pausedByNetwork = true;
    }

    /**
     * Clears the network flag and completes any waiting emitter. With needRemind true, the next
     * tip is scheduled 604800000 ms after the service's current time, which is 7 * 24 * 3600 *
     * 1000.
     */
    protected void setNetworkReminder(boolean needRemind) {
        pausedByNetwork = false;
        if (disposable != null) {
            disposable.onComplete();
            disposable = null;
        }

        if (needRemind) {
            // Remind again in 7 days
            long nextRemindTime = SystemInfoService.getInstance().currentTimeMillis() + 604800000L;
            VideoPlayerUtil.setNextTipTimestamp(nextRemindTime);
        }
    }
}
