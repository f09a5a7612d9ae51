/*
 * Feed-list video cell that shows only a cover image and a mute button, tracks the play stage of
 * its own video and reports view events for it. Each constructor registers it with BossUtil, and
 * VideoPlayStageEvent arrives on the main thread to update playStage when the id matches. The
 * report methods reuse or rebuild one VideoEvent, refresh its window location and measured size,
 * and post it with BossUtil.post. setVideoPlayParams must run first so events carry the video's
 * qpId, and it needs a numeric vodUrl.
 */
package com.iqiyi.snap.ui.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.feed.data.HomeViewFlags;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.ui.feed.utils.BossUtil;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.ViewUtil;
import com.iqiyi.snap.utils.DisplayUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedVideoPlayViewStub extends RelativeLayout {
    private ImageView coverImage;
    private ImageView muteButton;

    private int position;

    private BaseUiFragment fragment;

    private long fileSize = 0;
    private VideoPlayController.PlaySession playParams;
    private VideoPlayController.PlayStage playStage;
    /**
     * Nulled by setCover; nothing else in this class assigns it.
     */
    Drawable coverDrawable;

    private Consumer<Boolean> muteStateListener;
    /**
     * Event reused and changed by the report methods; replaced when the event type changes or new
     * play params are set.
     */
    private BossUtil.VideoEvent videoEvent = new BossUtil.VideoEvent();

    /**
     * An unchanged type reuses the current event, so repeated reports of one type change and
     * re-post the same object. A new type gets a fresh event that keeps videoInfo and takes the
     * current fileSize.
     */
    private BossUtil.VideoEvent buildVideoEvent(BossUtil.VideoEventType type) {
        if(type != videoEvent.type) {
            BossUtil.VideoEvent videoEvent = new BossUtil.VideoEvent();
            videoEvent.videoInfo = this.videoEvent.videoInfo;
            videoEvent.type = type;
            videoEvent.mobileSize = fileSize;
            this.videoEvent = videoEvent;
        }
        // When attached, the window location is written into the event; otherwise
        // BossUtil.resetLocation resets it.
        if(isAttachedToWindow()) {
            getLocationInWindow(this.videoEvent.location);
            // Below Android M the status bar height is subtracted from y, e.g. y 400 with a 72 px
            // bar becomes 328.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // From here on, videoEvent is the field, because the local declared in the if
                // block is out of scope.
                videoEvent.location[1] -= ViewUtil.getStatusBarHeight(SnapApplication.getInstance());
            }
        } else {
            BossUtil.resetLocation(this.videoEvent.location);
        }
        // Size comes from the last measure pass, so it is 0x0 before the view is first measured.
        videoEvent.size[0] = getMeasuredWidth();
        videoEvent.size[1] = getMeasuredHeight();
        return videoEvent;
    }

    private void copyVideoEventWithParams(VideoPlayController.PlaySession playParams) {
        // The new event keeps the type and shares the old location and size arrays rather than
        // copying them; videoInfo is not carried over from the old event.
        BossUtil.VideoEvent videoEvent = new BossUtil.VideoEvent();
        videoEvent.type = this.videoEvent.type;
        videoEvent.location = this.videoEvent.location;
        videoEvent.size = this.videoEvent.size;
        // Long.parseLong throws NumberFormatException if vodUrl is not a decimal number.
        videoEvent.videoInfo.qpId = Long.parseLong(playParams.vodUrl);
        videoEvent.mobileSize = fileSize;
        this.videoEvent = videoEvent;
    }

    /**
     * reportHide, reportMove, reportPause and reportResume differ only in the event type they pass
     * to buildVideoEvent, and reportMove does not log.
     */
    public void reportHide() {
        Logger.logDebug(logTag(), "hide");
        BossUtil.post(buildVideoEvent(BossUtil.VideoEventType.Hide));
    }

    public void notifyMuteState(boolean newState) {
        // io.reactivex Consumer.accept declares throws Exception; any exception from the listener
        // is dropped here.
        try {
            if(muteStateListener != null) muteStateListener.accept(newState);
        } catch(Exception e) {
            // ignore
        }
    }

    public FeedVideoPlayViewStub(Context context) {
        super(context);
        initViews();
    }

    public FeedVideoPlayViewStub(Context context, AttributeSet attrs) {
        // Passes default style 0; like the other two constructors, it ends in initViews.
        super(context, attrs, 0);
        initViews();
    }

    public FeedVideoPlayViewStub(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    protected void initViews() {
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Not clickable, so the cover does not take clicks itself.
        coverImage.setClickable(false);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        muteButton = new ImageView(getContext());
        int sizeInPx = DisplayUtils.dpToPx(getContext(), 32);
        LayoutParams muteParams = new LayoutParams(sizeInPx, sizeInPx);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        muteParams.leftMargin = DisplayUtils.dpToPx(getContext(), 11);
        muteParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 8);
        muteButton.setImageResource(HomeViewFlags.enabled ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
        muteButton.setLayoutParams(muteParams);
        muteButton.setOnClickListener(v -> {
            // Flips the global flag, refreshes the icon from it and passes the new value to
            // notifyMuteState; no Mute event is posted on this path.
            HomeViewFlags.setEnabled(!HomeViewFlags.enabled);
            muteButton.setImageResource(HomeViewFlags.enabled ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
            notifyMuteState(HomeViewFlags.enabled);
        });
        addView(muteButton);
        // Runs from every constructor, so each instance is registered with BossUtil.
        BossUtil.register(this);
    }

    public boolean isPlaying() {
        // Calling equals on the constant keeps a null playStage from throwing, and null counts as
        // not playing.
        return VideoPlayController.PlayStage.Play.equals(playStage);
    }

    public boolean isFragmentVisible() {
        // False when no fragment has been set.
        return fragment != null && fragment.getUserVisibleHint();
    }

    public void reportMove() {
        BossUtil.post(buildVideoEvent(BossUtil.VideoEventType.Move));
    }

    public void reportPause() {
        Logger.logDebug(logTag(), "pause");
        BossUtil.post(buildVideoEvent(BossUtil.VideoEventType.Pause));
    }

    public void reportResume() {
        Logger.logDebug(logTag(), "resumeOrStart");
        BossUtil.post(buildVideoEvent(BossUtil.VideoEventType.StartOrResume));
    }

    public Drawable getCoverDrawable() {
        return coverDrawable;
    }

    public String getCoverUrl() {
        // Null when the event or its videoInfo is missing.
        if(videoEvent != null && videoEvent.videoInfo != null) return videoEvent.videoInfo.coverUrl;
        return null;
    }

    public int getPosition() {
        return position;
    }

    public VideoPlayController.PlaySession getVideoPlayParams() {
        return playParams;
    }

    protected String logTag() {
        // The tag ends with the vodUrl, or with nothing after the dash before params are set.
        return "FeedVideoPlayViewStub-"+(playParams != null?playParams.vodUrl:"");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStageChanged(BossUtil.VideoPlayStageEvent vpe) {
        // Only positive ids whose decimal form equals this view's vodUrl update the stage. Events
        // for other videos are ignored.
        if(playParams != null && vpe.qpId > 0 && String.valueOf(vpe.qpId).equals(playParams.vodUrl)) {
            playStage = vpe.stage;
        }
    }

    public void setCover(String coverUrl) {
        // Stored on the current event's videoInfo, where getCoverUrl reads it back.
        videoEvent.videoInfo.coverUrl = coverUrl;
        // Cleared before the load starts, so getCoverDrawable returns null until something sets it
        // again.
        coverDrawable = null;
        ImageService.getInstance().loadWithOptions(coverImage, coverUrl, null,
                new ImageService.RequestOptions(getContext(),
                        R.drawable.default_photo, R.drawable.default_photo), new VideoCoverLoadListener(this));
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFragment(BaseUiFragment fragment) {
        this.fragment = fragment;
    }

    public void setMute(boolean isMute) {
        // The icon follows the global flag, not isMute. The posted Mute event is built fresh, with
        // isMute set and none of this view's location or size.
        muteButton.setImageResource(HomeViewFlags.enabled ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
        BossUtil.VideoEvent videoEvent = new BossUtil.VideoEvent();
        videoEvent.type = BossUtil.VideoEventType.Mute;
        videoEvent.isMute = isMute;
        BossUtil.post(videoEvent);
    }

    public void setMuteStateChangedListener(Consumer<Boolean> muteStateListener) {
        this.muteStateListener = muteStateListener;
    }

    public void setPosition(int position) {
        this.position = position;
        Logger.logDebug(logTag(), "setPosition : " + position);
    }

    public void setVideoPlayParams(VideoPlayController.PlaySession videoPlayParams) {
        // A null argument throws NullPointerException when copyVideoEventWithParams reads vodUrl.
        this.playParams = videoPlayParams;
        copyVideoEventWithParams(videoPlayParams);
    }
}
