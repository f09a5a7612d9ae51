/*
 * Feed-list video player view that lays its own overlays over the base player's texture view and
 * keeps them in step with player callbacks: a loading animation, a thin progress bar, a cover
 * image, a mute button, an error layer and a mobile-data layer. Buffering, first-frame, error,
 * stage and size callbacks toggle these overlays and resize the texture. The cover cross-fades out
 * once frames appear and is reset to opaque by setCover. playState records the last requested
 * action so onFirstFrame and resumeIfReady can re-apply a pause or resume later. Mute follows the
 * global HomeViewFlags.enabled flag, where true shows the muted icon.
 */
package com.iqiyi.snap.ui.home.view;

import android.support.v4.util.Consumer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feed.data.HomeViewFlags;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.VideoPlayView;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.service.player.VideoPlayer;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.PicUtil;
import com.iqiyi.snap.utils.ViewUtil;
import com.iqiyi.snap.common.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class FeedVideoPlayView extends VideoPlayView {

    private LottieAnimationView loadingView;
    private RelativeLayout container;
    private ProgressBar progressBar;
    private ImageView coverView;
    private ImageView muteButton;

    /**
     * Shown by onError and hidden by onStarted and setVideoPlayParams; its retry button calls
     * start().
     */
    private View errorLayer;

    /**
     * Hidden by setVideoPlayParams and by its own continue button, which goes through
     * setNetworkReminder.
     */
    private View mobileLayer;
    private TextView mobileTipsView;
    private CheckBox sevenDaysCheckBox;

    /**
     * Feed list index, sent with the completion message in onCompleted2.
     */
    private int position;

    private BaseUiFragment fragment;

    /**
     * Last URL passed to setCover, kept so reloadCover can load it again.
     */
    private String coverUrl;

    /**
     * Set true by setVideoPlayParams and false by start.
     */
    private boolean autoPlayBlocked = true;
    private PlayState playState = PlayState.NONE;
    private long fileSize = 0;

    /**
     * Receives the new HomeViewFlags.enabled value after each mute-button tap; may be null.
     */
    private Consumer<Boolean> muteStateListener;

    public FeedVideoPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedVideoPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onProgress(long total, long duration) {
        // Gives a percentage on the 0 to 100 scale set in initView, e.g. total 3000 and duration
        // 12000 give 3000/12000*100 = 25; the float cast keeps the fraction that integer division
        // would drop.
        progressBar.setProgress((int) (total/(float)duration * 100));
    }

    @Override
    public void onStageChanged(VideoPlayController.PlayStage playStage) {
        super.onStageChanged(playStage);
        // The visibility change is posted through an Observable observed on the Android main
        // thread, so it runs there whatever thread delivered the stage change. The bar shows only
        // in the Play stage and is reset to 0 in every other stage.
        Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (playStage == VideoPlayController.PlayStage.Play) {
                progressBar.setVisibility(View.VISIBLE);
            }else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
        });
    }

    /**
     * Last reported video width and height; null before the first size callback and after
     * closePlayback.
     */
    private int[] videoSize2 = null;

    @Override
    public void onVideoSizeChanged(VideoPlayer player, int width, int height) {
        super.onVideoSizeChanged(player, width, height);
        videoSize2 = new int[] {width, height};
        textureView.getLayoutParams().width = getWidth();
        // Scales the height to the view's width while keeping the video's aspect ratio, e.g. view
        // width 1080 and video 1280x720 give 1080/1280*720 = 607.5, truncated to 607.
        int h = (int) ((float)getWidth()/width * height);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(getWidth(), h);
        // Anchors the texture to the top of this view.
        params.topToTop = getId();
        textureView.setLayoutParams(params);
    }

    @Override
    public void onError(VideoPlayer player, VideoPlayer.PlayerError error) {
        super.onError(player, error);
        // The spinner is hidden before the error layer appears; the layer's retry button restarts
        // through start().
        setLoadingVisible(false);
        errorLayer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setNetworkReminder(boolean isCheckboxChecked) {
        logEvent("onMobilePlayContinue");
        super.setNetworkReminder(isCheckboxChecked);
        mobileLayer.setVisibility(View.GONE);
        // Resumes only a session that is in the Play stage and paused; in any other case it just
        // hides the layer after passing the checkbox state to the base method.
        if(playController != null && playController.getStage() == VideoPlayController.PlayStage.Play && playController.isPaused()) {
            playController.resume();
        }
    }

    @Override
    public void onCompleted2(VideoPlayer player) {
        super.onCompleted2(player);
        logEvent("onCompleted()");
        // STOP is set only here.
        playState = PlayState.STOP;
        if(fragment != null) {
            // Reports completion with message 100908 and this view's feed position; skipped when
            // no fragment is set.
            fragment.logObtainMessage(100908, position);
        }
    }

    protected void logEvent(String message){
        Logger.logDebug(logTag(),message);
    }

    @Override
    public void onBufferEnd(VideoPlayer player) {
        super.onBufferEnd(player);
        setLoadingVisible(false);
    }

    @Override
    protected void resumeIfReady() {
        // Acts only when a resume is pending and the stage is Play, then checks playState: PLAY
        // with the player running calls resume(), and PAUSE with it stopped calls pause(). Every
        // other combination does nothing.
        if(pendingResume && getVideoPlayStage() == VideoPlayController.PlayStage.Play) {
            if(playState == PlayState.PLAY && isPlaying()) {
                this.resume();
            } else if(playState == PlayState.PAUSE && !isPlaying()) {
                this.pause();
            }
        }
        // The pending flag is cleared on every call, whether or not anything was done.
        pendingResume = false;
    }

    @Override
    public void onBufferStart(VideoPlayer player) {
        super.onBufferStart(player);
        setLoadingVisible(true);
    }

    @Override
    public void onPrepared(VideoPlayer player) {
        // Only logs; the base onPrepared is not called.
        logEvent("onPrepared");
    }

    public int getPosition() {
        return position;
    }

    public int[] getVideoSize() {
        // Returns the stored array itself, or null; see videoSize2.
        return videoSize2;
    }

    @Override
    public void onStarted(VideoPlayer player) {
        super.onStarted(player);
        // Clears any earlier error layer once playback starts.
        errorLayer.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // The inflater comes from the application instance, not from this view's context.
        LayoutInflater inflater = (LayoutInflater) SnapApplication.getInstance().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // Children added later draw above earlier ones, so the additions below stack loading,
        // progress, cover, mute button, error layer and mobile layer from bottom to top.
        container = new RelativeLayout(getContext());
        container.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT));
        addView(container);

        loadingView = new LottieAnimationView(getContext());
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ViewUtil.dpToPx(getContext(), 58.67f), ViewUtil.dpToPx(getContext(), 58.67f));
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(loadingView, loadingParams);
        loadingView.setAnimation(R.raw.lottie_loading);
        // With Integer.MAX_VALUE repeats the spinner keeps looping until setLoadingVisible(false)
        // cancels it.
        loadingView.setRepeatCount(Integer.MAX_VALUE);
        loadingView.setVisibility(View.GONE);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtil.dpToPx(getContext(),
                0.5f));
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setLayoutParams(progressParams);
        progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.bg_video_progress_lite));
        // A max of 100 matches the percentage computed in onProgress.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        container.addView(progressBar);
        progressBar.setVisibility(View.GONE);

        coverView = new ImageView(getContext());
        coverView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        // Starts fully opaque, which is the only state in which showCoverFade starts a fade.
        coverView.setAlpha(1.0f);
        container.addView(coverView);

        muteButton = new ImageView(getContext());
        int sizeInPx = DisplayUtils.dpToPx(getContext(), 32);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(sizeInPx, sizeInPx);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        muteParams.leftMargin = DisplayUtils.dpToPx(getContext(), 11);
        muteParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 8);
        // When HomeViewFlags.enabled is true the muted icon shows, the same mapping used by the
        // tap handler below.
        muteButton.setImageResource(HomeViewFlags.enabled ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
        muteButton.setLayoutParams(muteParams);
        muteButton.setOnClickListener(v -> {
            // Flips the global flag, which other views also read, then refreshes this icon and
            // hands the new value to the listener; setMute is not called here.
            HomeViewFlags.setEnabled(!HomeViewFlags.enabled);
            muteButton.setImageResource(HomeViewFlags.enabled ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
            if(muteStateListener != null) muteStateListener.accept(HomeViewFlags.enabled);
        });
        container.addView(muteButton);

        errorLayer = inflater.inflate(R.layout.widget_feed_detail_video_play_error_layer, null);
        errorLayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        container.addView(errorLayer);
        errorLayer.setVisibility(View.GONE);
        errorLayer.findViewById(R.id.widget_feed_detail_video_play_error_retry).setOnClickListener(v -> start());

        mobileLayer = inflater.inflate(R.layout.widget_feed_detail_video_play_mobile_layer, null);
        mobileLayer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT));
        container.addView(mobileLayer);
        mobileLayer.setVisibility(View.GONE);
        mobileTipsView = (TextView) mobileLayer.findViewById(R.id.widget_feed_detail_video_play_mobile_tips);
        sevenDaysCheckBox = (CheckBox) mobileLayer.findViewById(R.id.widget_feed_detail_video_play_mobile_7days);
        // Continue hands the seven-days checkbox state to setNetworkReminder, which hides this
        // layer.
        mobileLayer.findViewById(R.id.widget_feed_detail_video_play_mobile_continue).setOnClickListener(v -> this
                .setNetworkReminder(sevenDaysCheckBox.isChecked()));
    }

    @Override
    protected void onFirstFrame() {
        logEvent("onFirstFrame");
        super.onFirstFrame();
        // The cover is cross-faded out as soon as frames exist.
        showCoverFade();
        // A pause requested before the first frame arrived is applied now.
        if(playState == PlayState.PAUSE) {
            this.pause();
        }
        setLoadingVisible(false);
    }

    @Override
    protected void onControllerImported() {
        super.onControllerImported();
        Logger.logDebug(logTag(),"onImportVideoPlayController : " + getVideoPlayStage() + ", " + playState + ", " + isPlaying());
        // Applies the global mute flag each time a controller is imported.
        setMute(HomeViewFlags.enabled);
        // Outside the Play stage the cover is reloaded, which makes it opaque over the texture
        // again.
        if(getVideoPlayStage() != VideoPlayController.PlayStage.Play) {
            reloadCover();
        }
    }

    @Override
    protected void markNetworkPaused() {
        logEvent("onShouldShowMobileTip");
        super.markNetworkPaused();
        // The toast shows only while the application's foreground flag is true; clearing it here
        // skips the toast on later calls until the flag is set true again.
        if(SnapApplication.getInstance().foreground) {
            SnapApplication.getInstance().foreground = false;
            ReflectiveToast.makeToast(context, R.string.feed_detail_video_play_cellular_tip).show();
        }
    }

    @Override
    public void pause() {
        // PAUSE is recorded before the base pause runs, while resume records PLAY after its base
        // call.
        playState = PlayState.PAUSE;
        super.pause();
        logEvent("pause: qipuId = " + videoPlayParams.vodUrl);
    }

    @Override
    public void closePlayback() {
        super.closePlayback();
        // Drops the stored size, so getVideoSize returns null until the next size callback.
        videoSize2 = null;
    }

    @Override
    public void resume() {
        super.resume();
        playState = PlayState.PLAY;
        logEvent("resume: qipuId = " + videoPlayParams.vodUrl);
        // Does nothing unless the cover is still fully opaque.
        showCoverFade();
    }

    public void setCover(String url) {
        coverUrl = url;
        // Resetting first clears animations and makes the cover opaque, which lets showCoverFade
        // run again for the new image.
        resetCover();
        PicUtil.setImagePath(getContext(), coverView, url);
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFragment(BaseUiFragment fragment) {
        this.fragment = fragment;
    }

    protected void setLoadingVisible(boolean visible) {
        if(visible) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        } else {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
    }

    @Override
    public void setMute(boolean isMute) {
        logEvent("setMute:isMute = " + isMute);
        super.setMute(isMute);
        // This icon follows the isMute argument; the tap handler uses the global flag.
        muteButton.setImageResource(isMute ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
    }

    public void setMuteStateChangedListener(Consumer<Boolean> muteStateListener) {
        this.muteStateListener = muteStateListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setVideoPlayParams(VideoPlayController.PlaySession videoPlayParams) {
        // A new session blocks autoplay again. It hides the spinner and both overlay layers, then
        // closes current playback, which also clears videoSize2.
        autoPlayBlocked = true;
        super.setVideoPlayParams(videoPlayParams);
        setLoadingVisible(false);
        mobileLayer.setVisibility(View.GONE);
        errorLayer.setVisibility(View.GONE);
        closePlayback();
    }

    @Override
    public void start() {
        // PLAY is recorded before the base start runs.
        autoPlayBlocked = false;
        playState = PlayState.PLAY;
        super.start();
        logEvent("start: qipuId = " + videoPlayParams.vodUrl);
    }

    @Override
    protected String logTag() {
        return FeedVideoPlayView.class.getSimpleName();
    }

    protected void showCoverFade() {
        // The exact 1.0 test stops repeated calls from restarting a fade already in progress,
        // since alpha is below 1.0 once fading begins. Cover and texture fade in opposite
        // directions with the same duration argument, 500.
        if(coverView.getAlpha() == 1.0f) {
            AnimationUtil.fadeView(coverView, 1.0f, 0.0f, 500); // fade cover
            AnimationUtil.fadeView(textureView, 0.0f, 1.0f, 500);
        }
    }

    public void reloadCover() {
        // Passes the stored coverUrl back through setCover as it is, null included.
        setCover(coverUrl);
    }

    protected void resetCover() {
        // Clears view animations on the cover and the texture before making the cover opaque
        // again.
        coverView.clearAnimation();
        textureView.clearAnimation();
        coverView.setAlpha(1.0f);
    }

    /**
     * NONE is the initial value; start and resume set PLAY, pause sets PAUSE, and onCompleted2
     * sets STOP.
     */
    public enum PlayState {
        NONE,
        PLAY,
        PAUSE,
        STOP
    }

}
