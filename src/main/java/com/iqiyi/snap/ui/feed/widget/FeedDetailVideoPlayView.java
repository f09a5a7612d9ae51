/*
 * Implements a video player overlay for a feed detail screen on top of VideoPlayView. It inflates
 * its own control layout and wires the buttons, the seek bar and the error, mobile-network and
 * replay masks. It turns player events (started, buffering, progress, error, stopped) into UI
 * state, and reports user actions and state changes through a PlayerCallback set by the host.
 * Touches on a gesture mask go through a GestureDetector: taps toggle the controls or play/pause,
 * and drags become seek, brightness or volume changes via getGestureCategory and applyGesture. The
 * control bar hides itself after a delay posted on a main-looper Handler, so initView must run
 * before any method that uses that handler or the inflated views.
 */
package com.iqiyi.snap.ui.feed.widget;

import com.iqiyi.snap.common.Logger;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.VideoPlayView;
import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.service.player.VideoPlayer;
import com.iqiyi.snap.utils.DisplayUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.system.SystemInfoService;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FeedDetailVideoPlayView extends VideoPlayView {

    /**
     * Host-side hooks; every call made here first checks that callback is non-null, so the view
     * also works with no callback set.
     */
    public static interface PlayerCallback {
        void onPlayProgress(int current, int total);

        void onPlayStageChanged(VideoPlayController.PlayStage stage);

        void onFullScreenChanged(boolean full);

        void updateFollow(boolean showIfHidden);
        void onFullScreenClick();
        boolean isPlaying();
        boolean isFollowing();

        boolean isLoadingAllowed();
        void onFollowClick();

        void onReport(String eventType, String extraInfo);

        void onControlsToggle(boolean showControls);

        void setBrightness(float ratio);
        float getBrightness();
    }

    // video gesture: left as brightness(ratio: 0~1), and right as volume(ratio: 0~1)
    // horizontal as progress, starting from the current play position
    protected enum GestureCategory {
        Horizontal, VerticalLeft, VerticalRight,
    }

    protected class HideControlsTask implements Runnable {
        @Override
        public void run() {
            showControls(false);
        }
    }

    /**
     * A single confirmed tap toggles the control bar; a double tap toggles play/pause without
     * forcing the controls to show.
     */
    protected class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Logger.debug(logTag(), "onSingleTapUp : " + e.getX() + ", " + e.getY());
            toggleControls();
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            togglePlayPause(false);
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    /**
     * onDown returns true so the detector keeps receiving the rest of the touch stream; without it
     * onScroll and the double-tap callbacks would never fire.
     */
    protected class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            Logger.debug(logTag(), "onDown : " + e.getX() + ", " + e.getY());
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The category is latched on the first scroll that travels far enough and stays fixed
            // until touch up, so a drag cannot switch from seeking to volume halfway through.
            if (gestureCategory == null) {
                gestureCategory = getGestureCategory(e1, e2);
            }

            if (gestureCategory != null) {
                float distance = 0;
                float maxDistance = 0;
                if (gestureCategory == GestureCategory.Horizontal) {
                    // Distances are measured from the first down event (e1), not per-step deltas,
                    // so each call passes the total displacement and applyGesture adds it to a
                    // start value captured once per gesture.
                    distance = e2.getX() - e1.getX();
                    maxDistance = getMeasuredWidth();
                } else {
                    // up is positive, down is negative
                    distance = e1.getY() - e2.getY();
                    maxDistance = getMeasuredHeight();
                }

                applyGesture(gestureCategory, distance, maxDistance, false);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.debug(logTag(), "onLongPress : " + e.getX() + ", " + e.getY());
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.debug(logTag(), "onFling : " + e1.getX() + ", " + e1.getY());
            return false;
        }
    }

    public FeedDetailVideoPlayView(Context context) {
        super(context);
    }

    public FeedDetailVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedDetailVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String logTag() {
        return "FeedDetailVideoPlayView";
    }

    /**
     * True only when a callback is set and it reports that the host is playing.
     */
    final boolean isCallbackEnabled() {
        return callback != null && callback.isPlaying();
    }

    protected PlayerCallback callback;
    protected ImageView coverView;
    protected LottieAnimationView loadingView;
    protected View pauseButton;
    protected SeekBar progressSeekBar;
    protected TextView durationText;
    protected View controlView;
    protected View fullScreenButton;
    protected TextView infoText;
    protected ProgressBar liteProgressBar;
    protected View gestureMask;
    protected View mobileMask;
    protected View errorMask;
    protected TextView mobileTipsText;
    protected CheckBox sevenDaysCheckBox;
    protected TextView dynamicTipsText;

    protected View replayMask;
    protected TextView replayButton;
    protected ReplayShareView shareHintPopup;
    protected TextView followText;

    protected TextView gestureProgressText;
    protected VideoGestureProgressBar brightnessProgressBar;
    protected VideoGestureProgressBar volumeProgressBar;

    protected Animation showAnimation;
    protected Animation hideAnimation;

    /**
     * Single instance so removeCallbacks can cancel exactly the posted auto-hide task.
     */
    protected HideControlsTask hideControlsTask = new HideControlsTask();

    /**
     * When non-null, onProgress stops driving the seek bar.
     */
    protected Integer lastProgress;

    protected GestureDetector gestureDetector;

    /**
     * Null between gestures; set in onScroll and cleared in onGestureTouchUp.
     */
    protected GestureCategory gestureCategory = null;

    /**
     * Bound to the main looper, so the auto-hide task always runs on the UI thread.
     */
    protected Handler handler;

    /**
     * Kept so onPrepared and onStopped can reapply the last cover via setCover.
     */
    protected String coverUrl;

    /**
     * Pending delayed hides of the three gesture overlays, keyed by view, so a new show can cancel
     * a hide that has not fired yet.
     */
    protected Map<View, Disposable> pendingAnimations = new HashMap<>();

    @Override
    protected void initView() {
        super.initView();
        // Created before any delayed hide is scheduled; cancelHideControls and
        // scheduleHideControls dereference it.
        handler = new Handler(Looper.getMainLooper());
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener());

        LayoutInflater inflater = (LayoutInflater) SnapApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with MATCH_PARENT params so the layout fills
        // this view.
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.widget_feed_detail_video_play, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, params);

        pauseButton = rootView.findViewById(R.id.widget_feed_detail_video_play_pause);
        durationText = rootView.findViewById(R.id.widget_feed_detail_video_play_duration);
        progressSeekBar = rootView.findViewById(R.id.widget_feed_detail_video_play_progress);
        fullScreenButton = rootView.findViewById(R.id.widget_feed_detail_video_play_full_screen);
        controlView = rootView.findViewById(R.id.widget_feed_detail_video_play_control);
        infoText = rootView.findViewById(R.id.widget_feed_detail_video_play_info);
        coverView = rootView.findViewById(R.id.widget_feed_detail_video_play_cover);
        liteProgressBar = rootView.findViewById(R.id.widget_feed_detail_video_play_progress_lite);
        loadingView = (LottieAnimationView) rootView.findViewById(R.id.widget_feed_detail_video_play_loading);
        loadingView.setAnimation(R.raw.lottie_loading);
        // Integer.MAX_VALUE repeats keep the loading spinner looping until
        // setLoadingVisible(false) cancels it.
        loadingView.setRepeatCount(Integer.MAX_VALUE);

        gestureMask = rootView.findViewById(R.id.widget_feed_detail_video_play_touch);
        gestureMask.setOnTouchListener((v, event) -> {
            // Up and cancel are handled before the detector, because GestureDetector has no
            // end-of-scroll callback; this is where a seek is committed and the overlays start to
            // fade.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                onGestureTouchUp();
            }

            return gestureDetector.onTouchEvent(event);
        });

        errorMask = rootView.findViewById(R.id.widget_feed_detail_video_play_error_mask);
        View errorRetry = rootView.findViewById(R.id.widget_feed_detail_video_play_error_retry);
        errorRetry.setOnClickListener(v -> {
            // Shows the spinner at once; onStarted, onBufferEnd or onError hides it again.
            setLoadingVisible(true);
            start();
        });

        mobileMask = rootView.findViewById(R.id.widget_feed_detail_video_play_mobile_mask);
        mobileTipsText = rootView.findViewById(R.id.widget_feed_detail_video_play_mobile_tips);
        sevenDaysCheckBox = rootView.findViewById(R.id.widget_feed_detail_video_play_mobile_7days);
        View continueView = rootView.findViewById(R.id.widget_feed_detail_video_play_mobile_continue);
        continueView.setOnClickListener(v -> {
            // The checkbox state goes to the base class; the override below then hides the mask
            // and resumes a paused video.
            setNetworkReminder(sevenDaysCheckBox.isChecked());
        });
        dynamicTipsText = rootView.findViewById(R.id.widget_feed_detail_video_play_mobile_dynamic_tips);

        replayMask = rootView.findViewById(R.id.widget_feed_detail_video_play_replay_mask);
        // An empty click listener makes the mask clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        replayMask.setOnClickListener(v -> {});
        replayButton = rootView.findViewById(R.id.widget_feed_detail_video_play_replay_mask_replay);
        replayButton.setOnClickListener(v -> {
            // Replay hides the end mask and share popup, tells the host to hide its controls, then
            // restarts with the spinner shown.
            replayMask.setVisibility(GONE);
            shareHintPopup.dismiss();
            if (callback != null) {
                callback.onControlsToggle(false);
            }
            setLoadingVisible(true);
            start();
        });
        followText = rootView.findViewById(R.id.widget_feed_detail_video_play_replay_mask_follow);
        followText.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFollowClick();
            }
        });
        // The popup is anchored to the share view inside the replay mask.
        shareHintPopup = new ReplayShareView(getContext(), replayMask.findViewById(R.id.widget_feed_detail_video_play_replay_mask_share));

        gestureProgressText = rootView.findViewById(R.id.widget_feed_detail_video_play_gesture_progress);
        brightnessProgressBar = rootView.findViewById(R.id.widget_feed_detail_video_play_gesture_brightness);
        volumeProgressBar = rootView.findViewById(R.id.widget_feed_detail_video_play_gesture_volume);

        setLightTypeface(durationText);
        setLightTypeface(gestureProgressText);

        initListeners();
    }

    @Override
    protected void onControllerImported() {
        super.onControllerImported();
        coverView.setVisibility(GONE);
        // Once a controller is attached the cover is hidden and the control bar gets its auto-hide
        // timer.
        scheduleHideControls();
    }

    /**
     * Disposes the delayed hide only if it is still pending, and always drops the map entry so
     * containsKey reflects only live hides.
     */
    protected void cancelPendingAnimation(View animation) {
        Disposable last = pendingAnimations.get(animation);
        if (last != null && !last.isDisposed()) {
            last.dispose();
        }
        pendingAnimations.remove(animation);
    }

    protected void setGestureViewVisible(View view, boolean visible) {
        // Showing also applies when the view is visible but a hide is pending, so a repeated
        // gesture keeps the overlay up instead of letting it vanish 2 seconds later.
        if (visible && (view.getVisibility() != View.VISIBLE || pendingAnimations.containsKey(view))) {
            view.setVisibility(View.VISIBLE);
            cancelPendingAnimation(view);

            // Only one gesture overlay is shown at a time: the other two are hidden immediately
            // and their pending hides cancelled.
            Set<View> sets = new HashSet<>();
            sets.add(gestureProgressText);
            sets.add(brightnessProgressBar);
            sets.add(volumeProgressBar);
            sets.remove(view);

            for (View v : sets) {
                v.setVisibility(View.GONE);
                cancelPendingAnimation(v);
            }
        } else if (!visible && view.getVisibility() == View.VISIBLE) {
            // Hiding is deferred by 2000 ms on the main thread so the final value stays readable
            // after the finger lifts; the subscriber removes its own map entry when it fires.
            Disposable animation = Observable.just(view)
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    v.setVisibility(View.GONE);
                    pendingAnimations.remove(v);
                });
            pendingAnimations.put(view, animation);
        }
    }

    protected void setLightTypeface(TextView textView) {
        if (textView != null) {
            // The font asset is loaded again on every call.
            Typeface typeface = Typeface.createFromAsset(SnapApplication.getInstance().getAssets(), "fonts/Gilroy-Light.otf");
            textView.setTypeface(typeface);
        }
    }

    protected void cancelHideControls() {
        handler.removeCallbacks(hideControlsTask);
    }

    protected void setControlsVisible(boolean visible, boolean notify) {
        // Any pending auto-hide is cancelled first, so an explicit show or hide is not undone by
        // an older timer.
        cancelHideControls();

        // Only the slide animation starts here; the visibility flip is left to the animation
        // listeners installed in initListeners.
        if (visible && controlView.getVisibility() != View.VISIBLE) {
            controlView.startAnimation(showAnimation);
        } else if (!visible && controlView.getVisibility() == View.VISIBLE) {
            controlView.startAnimation(hideAnimation);
        }

        if (notify && callback != null) {
            // The host receives the new visibility through onFullScreenChanged.
            callback.onFullScreenChanged(visible);
        }

    }

    protected void toggleControls() {
        if (controlView.getVisibility() == View.VISIBLE) {
            showControls(false);
        } else {
            // Controls shown by a tap hide themselves again after the 5 second timer.
            showControls(true);
            scheduleHideControls();
        }
    }

    protected void onGestureTouchUp() {
        Logger.debug(logTag(), "onTouchUp");
        // Reported before applyGesture, because applyGesture clears seekTarget; play_forward when
        // the target is past the current position, play_afterward otherwise.
        if (gestureCategory == GestureCategory.Horizontal) {
            String action = seekTarget > getCurrentPosition() ? "play_forward" : "play_afterward";
            reportPlayEvent(action);
        }
        // With a null category (drag too short to classify) none of the branches match and only
        // the reset below takes effect.
        applyGesture(gestureCategory, 0, 0, true);
        gestureCategory = null;
    }

    void reportPlayEvent(String action) {
        if (callback != null) {
            callback.onReport("half_player_block", action);
        }
    }

    /**
     * Always notifies the host; setControlsVisible(false, false) is the silent variant.
     */
    protected void showControls(boolean show) {
        setControlsVisible(show, true);
    }

    protected void scheduleHideControls() {
        // Removing first keeps at most one pending hide, so each call restarts the 5000 ms
        // countdown.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    protected void initListeners() {
        // Consumes taps on the cover so they do not fall through.
        coverView.setOnClickListener(v -> {});
        setPlayIcon(true);
        pauseButton.setOnClickListener(v -> {
            togglePlayPause(true);
            // Reported on every pause-button click, whether it pauses or resumes.
            reportPlayEvent("stop_play");
        });
        fullScreenButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onFullScreenClick();
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        // The seek bar and setProgress work in percent, 0 to 100.
        progressSeekBar.setMax(100);

        // Slides up from 48 dp below its resting place in 300 ms; the hide animation mirrors it.
        showAnimation = new TranslateAnimation(0, 0, DisplayUtils.dpToPx(SnapApplication.getInstance(), 48), 0);
        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));

        hideAnimation = new TranslateAnimation(0,0,0, DisplayUtils.dpToPx(SnapApplication.getInstance(), 48));
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new ControlsAnimationListener(this));
    }

    public void updateFullScreenState(boolean isFull, boolean isWidth) {
        // Exit icon depends on orientation (isWidth picks the horizontal one); the button itself
        // is hidden whenever isFull is true.
        fullScreenButton.setBackgroundResource(isFull
                ? (isWidth ? R.drawable.ic_exit_fullscreen_horizontal : R.drawable.ic_exit_fullscreen_vertical)
                : R.drawable.ic_fullscreen);
        fullScreenButton.setVisibility(isFull ? View.GONE : View.VISIBLE);
        // With isWidth the cover is cropped to fill, otherwise it is letterboxed inside the view.
        coverView.setScaleType(isWidth ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
        // The thin progress bar appears only outside full screen and while the control bar is
        // hidden, so two progress bars are never shown together.
        liteProgressBar.setVisibility(isFull || controlView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        // The share hint appears only in full screen over the visible replay mask and only when
        // ShareState.lastChannel is empty.
        if (isFull && replayMask.getVisibility() == View.VISIBLE && StringUtils.isEmpty(ShareState.lastChannel)) {
            shareHintPopup.show();
        } else {
            shareHintPopup.dismiss();
        }
    }

    @Override
    public void onStarted(VideoPlayer controller) {
        super.onStarted(controller);

        // Clears the loading spinner and any error mask left from a retry, and asks the host to
        // show the follow control.
        setPlayIcon(true);
        setLoadingVisible(false);
        errorMask.setVisibility(View.GONE);
        if (callback != null) {
            callback.updateFollow(true);
        }
    }

    protected void setPlayIcon(boolean isPlay) {
        pauseButton.setBackgroundResource(isPlay ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    public void togglePlayPause(boolean showControlsIfNeeded) {
        // Does nothing unless a controller exists and is in the Play stage.
        if (playController != null && playController.getStage() == VideoPlayController.PlayStage.Play) {
            if (playController.isPaused()) {
                playController.resume();
                setPlayIcon(true);
                // After resuming the controls hide again after 5 seconds; after pausing no timer
                // is set, so shown controls stay up.
                scheduleHideControls();
                if (callback != null) {
                    callback.updateFollow(true);
                }
            } else {
                playController.pause();
                setPlayIcon(false);
                // A double tap passes false, so pausing by gesture does not pop up the control
                // bar.
                if (showControlsIfNeeded) {
                    showControls(true);
                }

                if (callback != null) {
                    callback.updateFollow(false);
                }
            }
        }
    }

    @Override
    public void onPrepared(VideoPlayer controller) {
        super.onPrepared(controller);

        // Updates the follow control and shows the replay mask, with the share hint only while the
        // host reports playing and no share channel is stored.
        updateFollowButton(true);
        replayMask.setVisibility(View.VISIBLE);
        if (callback != null) {
            if (callback.isPlaying() && StringUtils.isEmpty(ShareState.lastChannel)) {
                shareHintPopup.show();
            }
            callback.onControlsToggle(true);
        }

        if (controlView.getVisibility() == View.VISIBLE) {
            // The bar is hidden silently here, and the host is then told onFullScreenChanged(true)
            // separately, even when the bar was already hidden.
            setControlsVisible(false, false);
        }

        if (callback != null) {
            callback.onFullScreenChanged(true);
        }

        // Reapplies the stored cover without force, so it is shown only if the stage is Play.
        setCover(coverUrl, false);
        setLoadingVisible(false);

        // clear all gesture animations
        gestureProgressText.setVisibility(GONE);
        brightnessProgressBar.setVisibility(GONE);
        volumeProgressBar.setVisibility(GONE);

        cancelPendingAnimation(gestureProgressText);
        cancelPendingAnimation(brightnessProgressBar);
        cancelPendingAnimation(volumeProgressBar);
    }

    public void refreshFollow() {
        updateFollowButton(false);
    }

    private void updateFollowButton(boolean fromPrepared) {
        // Without a callback, loading counts as allowed and following as false.
        boolean isLoadingAllowed = callback == null || callback.isLoadingAllowed();
        boolean isFollowing = callback != null && callback.isFollowing();
        // Hidden when already following, or when called from onPrepared and loading is allowed;
        // from refreshFollow a non-following user sees it. Example: fromPrepared true,
        // isLoadingAllowed true, isFollowing false gives GONE.
        followText.setVisibility(((fromPrepared && isLoadingAllowed) || isFollowing) ? View.GONE : View.VISIBLE);
        followText.setText(isFollowing ? R.string.feed_detail_video_play_followed : R.string.feed_detail_video_play_follow);
        followText.setCompoundDrawablesWithIntrinsicBounds(isFollowing ? R.drawable.ic_following : R.drawable.ic_follow_dark, 0, 0, 0);
    }

    @Override
    public void onStopped(VideoPlayer controller) {
        super.onStopped(controller);

        // Shows the play icon, tells the host to update follow with false, and restores the cover.
        setPlayIcon(false);

        if (callback != null) {
            callback.updateFollow(false);
        }

        setCover(coverUrl, false);
    }

    @Override
    protected void onFirstFrame() {
        super.onFirstFrame();
    }

    @Override
    public void onProgress(long current, long total) {
        // Playback ticks drive the seek bar only while no drag-seek is in progress
        // (seekStartPosition is null) and lastProgress is null, so a gesture preview is not
        // overwritten. Example: current 30000 ms, total 120000 ms gives 25.
        if (lastProgress == null && seekStartPosition == null) {
            setProgress((int) (current * 1.0f / total * 100));
        }

        // The total is formatted first and used as the width template, so current time is padded
        // to match, such as 00:30 / 02:00.
        String totalForamt = formatTime(total, "00:00");
        String currentFormat = formatTime(current, totalForamt);
        String durationString = String.format("%s / %s", currentFormat, totalForamt);
        durationText.setText(durationString);
    }

    @Override
    public void start() {
        super.start();
        // Clears any info text left from the previous run.
        infoText.setText("");
    }

    @Override
    public void onBufferStart(VideoPlayer controller) {
        super.onBufferStart(controller);
        setLoadingVisible(true);
    }

    @Override
    public void onBufferEnd(VideoPlayer controller) {
        super.onBufferEnd(controller);
        setLoadingVisible(false);
    }

    @Override
    public void onCompleted2(VideoPlayer controller) {
        super.onCompleted2(controller);
    }

    @Override
    public void onError(VideoPlayer controller, VideoPlayer.PlayerError errorInfo) {
        super.onError(controller, errorInfo);
        setLoadingVisible(false);
        errorMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStageChanged(VideoPlayController.PlayStage stage) {
        super.onStageChanged(stage);
        if (callback != null) {
            callback.onPlayStageChanged(stage);
        }
    }

    @Override
    public void onSeekCompleted(VideoPlayer controller) {
        super.onSeekCompleted(controller);
        setLoadingVisible(false);
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer controller, int width, int height) {
        super.onVideoSizeChanged(controller, width, height);

        if (callback != null) {
            // Forwards width and height through onPlayProgress as they stand.
            callback.onPlayProgress(width, height);
        }
    }

    @Override
    protected void setNetworkReminder(boolean showNetworkRemider) {
        super.setNetworkReminder(showNetworkRemider);
        // The mobile mask is hidden; in the Play stage a paused video is resumed by clicking the
        // pause button, which also runs its report.
        mobileMask.setVisibility(View.GONE);

        if (playController != null) {
            if (playController.getStage() == VideoPlayController.PlayStage.Play) {
                if (playController.isPaused()) {
                    pauseButton.performClick();
                }
            }
        }
    }

    protected void setLoadingVisible(boolean loadingVisible) {
        // Visibility and the Lottie animation are switched together so a hidden spinner does not
        // keep animating.
        if (loadingVisible) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
        } else {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
    }

    @Override
    protected void markNetworkPaused() {
        super.markNetworkPaused();
        // The cellular toast is shown only while the application foreground flag is set, and the
        // flag is then cleared, so repeated pauses do not repeat the toast until it is set again.
        if (SnapApplication.getInstance().foreground) {
            // to toast cellular tip
            SnapApplication.getInstance().foreground = false;
            ReflectiveToast.makeToast(context, R.string.feed_detail_video_play_cellular_tip).show();
        }
    }

    protected void setProgress(int progress) {
        // Both bars take the same percent value.
        progressSeekBar.setProgress(progress);
        liteProgressBar.setProgress(progress);
    }

    private String formatTime(long timeInMilliseconds, String mock) {
        // Formats seconds, then prepends minutes and hours only when non-zero or while the text is
        // shorter than the template. Example: 65000 ms with template 00:00 gives 05, then 01:05;
        // 3725000 ms gives 05, then 02:05 (sec is 62, so 62 % 60), then 01:02:05.
        String ret = String.format("%02d", (timeInMilliseconds / 1000) % 60);
        final long sec = (timeInMilliseconds / 1000) / 60;
        // Template padding: 5000 ms with template 01:02:05 grows from 05 to 00:05 to 00:00:05
        // because each step is still shorter than the template.
        if (sec > 0 || (mock != null && ret.length() < mock.length())) {
            ret = String.format("%02d:%s", sec % 60, ret);
        }

        final long minute = sec / 60;
        if (minute > 0 || (mock != null && ret.length() < mock.length())) {
            ret = String.format("%02d:%s", minute, ret);
        }

        return ret;
    }

    /**
     * Playback position at the start of the current horizontal drag, captured once per gesture;
     * non-null also marks a drag-seek in progress for onProgress.
     */
    protected Long seekStartPosition = null;
    /**
     * Clamped position the drag currently points to; applied with seekTo on touch up.
     */
    protected Long seekTarget = null;

    // 0~1
    protected Float volumeStart = null;
    // 0~1
    protected Float brightnessStart = null;

    // applies the gesture delta relative to range; on touch up the gesture is finished
    protected void applyGesture(GestureCategory category, float delta, float range, boolean touchUp) {
        // On touch up each kind commits or just fades its overlay and clears its start value, so
        // the next gesture captures fresh ones.
        if (touchUp) {
            if (category == GestureCategory.Horizontal) {
                setGestureViewVisible(gestureProgressText, false);
                if (seekTarget != null) {
                    seekTo(seekTarget);
                }

                seekStartPosition = null;
                seekTarget = null;
            } else if (category == GestureCategory.VerticalLeft) {
                setGestureViewVisible(brightnessProgressBar, false);
                brightnessStart = null;
            } else if (category == GestureCategory.VerticalRight) {
                setGestureViewVisible(volumeProgressBar, false);
                volumeStart = null;
            }
        } else {
            if (category == GestureCategory.Horizontal) {
                setGestureViewVisible(gestureProgressText, true);
                if (seekStartPosition == null) {
                    // Captured once, so every later scroll is measured from the same origin as the
                    // cumulative distance.
                    seekStartPosition = getCurrentPosition();
                }

                final long total = getDuration();
                // Linear mapping of the drag across the full width onto the whole duration.
                // Example: width 1000 px, drag of 250 px, duration 120000 ms, start 30000 ms gives
                // 0.25 * 120000 + 30000 = 60000 ms, clamped to 0..duration, then progress 50.
                seekTarget = (long) (delta / range * total + seekStartPosition);
                seekTarget = Math.max(0, Math.min(seekTarget, total));
                String mock = formatTime(total, "00:00");
                String currentTime = formatTime(seekTarget, mock);
                String txt = String.format("%s / %s", currentTime, mock);
                SpannableString spannableString = new SpannableString(txt);
                // Only the target time, the part before the slash, is coloured pink.
                spannableString.setSpan(new ForegroundColorSpan(SnapApplication.getInstance().getResources().getColor(R.color.pink)), 0, currentTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                gestureProgressText.setText(spannableString);
                int progress = (int) ((seekTarget * 1.0f / total) * 100);
                setProgress(progress);
            } else if (category == GestureCategory.VerticalLeft) {
                // Brightness needs the host to read and set it, so without a callback the gesture
                // does nothing.
                if (callback != null) {
                    setGestureViewVisible(brightnessProgressBar, true);

                    if (brightnessStart == null) {
                        brightnessStart = callback.getBrightness();
                    }

                    // Upward drag raises the value in proportion to view height. Example: height
                    // 600 px, drag up 150 px from 0.5 gives 0.75; the result is clamped to 0..1.
                    float brightness = Math.max(0, Math.min(delta / range + brightnessStart, 1));
                    brightnessProgressBar.setProgress(brightness);

                    callback.setBrightness(brightness);
                }
            } else if (category == GestureCategory.VerticalRight) {
                setGestureViewVisible(volumeProgressBar, true);

                if (volumeStart == null) {
                    // Volume is read from SystemInfoService once per gesture and then set as an
                    // absolute ratio with the same clamping as brightness.
                    volumeStart = app.system.SystemInfoService.getInstance().getVolumeRatio();
                }

                float volume = Math.max(0, Math.min(delta / range + volumeStart, 1));
                volumeProgressBar.setProgress(volume);

                SystemInfoService.getInstance().setVolume(volume);
            }
        }
    }

    protected GestureCategory getGestureCategory(MotionEvent e1, MotionEvent e2) {
        GestureCategory category;
        // Classification uses the whole displacement from the first down event, not the latest
        // step.
        float xDistance = e2.getX() - e1.getX();
        float yDistance = e2.getY() - e1.getY();

        double distance = Math.sqrt(Math.pow(xDistance, 2) + Math.pow(yDistance, 2));
        // Drags shorter than 2% of the smaller measured side return null, so the caller retries on
        // the next scroll. Example: a 1080 by 608 view needs at least 12.16 px.
        if (distance < Math.min(getMeasuredWidth(), getMeasuredHeight()) * 0.02) {
            Logger.warn(logTag(), "getGestureCategory : distance not enough : " + distance);
            return null;
        }

        // Vertical when the x movement is almost zero or the slope is steeper than 45 degrees; the
        // starting x then picks brightness (left half) or volume (right half). Anything flatter is
        // a seek.
        if (Math.abs(xDistance) < 0.01 || Math.abs(yDistance / xDistance) > 1) {
            if (e1.getX() < getMeasuredWidth() / 2) {
                category = GestureCategory.VerticalLeft;
            } else {
                category = GestureCategory.VerticalRight;
            }
        } else {
            category = GestureCategory.Horizontal;
        }

        Logger.debug(logTag(), "getGestureCategory : " + category + ", " + distance);
        return category;
    }

    public void setCover(String coverUrl, boolean force) {
        Logger.debug(logTag(), "setCover : " + coverUrl + ", " + force);
        this.coverUrl = coverUrl;
        // An empty URL always hides the cover; otherwise it is visible only in the Play stage or
        // when forced, but the image still loads either way.
        if (StringUtils.isEmpty(coverUrl)) {
            coverView.setVisibility(GONE);
        } else {
            if (getVideoPlayStage() == VideoPlayController.PlayStage.Play || force) {
                coverView.setVisibility(VISIBLE);
            } else {
                coverView.setVisibility(GONE);
            }
            // The default_photo drawable is passed for both drawable options of the request.
            ImageService.getInstance().loadWithOptions(coverView, coverUrl, null, new ImageService.RequestOptions(getContext()
                    , R.drawable.default_photo, R.drawable.default_photo), null);
        }
    }

    public void showTimeHint(long time, String coverUrl, String desc) {
        // Only forwards the values to the replay share popup; nothing is shown here.
        shareHintPopup.setShareInfo(time, coverUrl, desc);
    }
}
