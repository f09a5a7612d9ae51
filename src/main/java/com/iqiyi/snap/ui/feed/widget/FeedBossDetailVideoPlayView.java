/*
 * Feed video view that switches between a compact list presentation and a full detail presentation
 * through setViewMode. In list mode it shows a mute button tied to the shared
 * HomeViewFlags.enabled flag and hides info text, controls and the replay mask. List mode also
 * ignores control toggling and completion, and keeps or starts playback. Detail mode hides the
 * mute button, shows info text and forces sound on. setCover, sleep and wakeup use the started
 * flag and the play stage to decide whether the cover image is shown over the video.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.feed.data.HomeViewFlags;

import com.iqiyi.snap.R;
import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.service.player.VideoPlayController.PlayStage;
import com.iqiyi.snap.service.player.VideoPlayer;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.StringUtil;

public class FeedBossDetailVideoPlayView extends FeedDetailVideoPlayView {
    private ImageView muteButton;
    private ViewMode viewMode;

    public FeedBossDetailVideoPlayView(Context context) {
        super(context);
    }

    public FeedBossDetailVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBossDetailVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Repeating the current mode does nothing. viewMode starts as null, so the first call, made
     * from initView, always applies the list setup. In list mode, HomeViewFlags.enabled true means
     * muted.
     */
    public void setViewMode(ViewMode viewMode) {
        if (viewMode == this.viewMode) return;
        this.viewMode = viewMode;
        if (viewMode == ViewMode.FeedList) {
            coverView.setClickable(false);
            muteButton.setVisibility(VISIBLE);
            muteButton.setImageResource(HomeViewFlags.enabled ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
            liteProgressBar.setVisibility(getVideoPlayStage() == VideoPlayController.PlayStage.Play ? VISIBLE : GONE);
            infoText.setVisibility(GONE);
            controlView.setVisibility(GONE);
            replayMask.setVisibility(GONE);
            setMute(HomeViewFlags.enabled);
            if (videoPlayParams != null) {
                videoPlayParams.playWhenReady = true;
                videoPlayParams.mute = HomeViewFlags.enabled;
            }
            // If the player is already preparing or playing, playback is not restarted.
            // togglePlayPause(false) runs only in Play stage while isPlaying() is true and the
            // pause was not caused by the network. Any other stage calls start().
            if (getVideoPlayStage() == PlayStage.Prepare || getVideoPlayStage() == PlayStage.Play) {
                if(getVideoPlayStage() == PlayStage.Play && isPlaying() && !pausedByNetwork){
                    togglePlayPause(false);
                }
            } else {
                start();
            }
        } else if (viewMode == ViewMode.FeedDetail) {
            coverView.setClickable(true);
            muteButton.setVisibility(GONE);
            liteProgressBar.setVisibility(GONE);
            infoText.setVisibility(VISIBLE);
            if (getVideoPlayStage() == PlayStage.Play) {
                toggleControls();
            }
            // Detail mode always plays with sound and clears playWhenReady on the stored params.
            setMute(false);
            if (videoPlayParams != null) {
                videoPlayParams.playWhenReady = false;
                videoPlayParams.mute = false;
            }
        }
    }

    @Override
    public void setCover(String coverUrl, boolean forceReset) {
        this.coverUrl = coverUrl;
        // The cached drawable is looked up only when play params exist.
        Drawable drawable = videoPlayParams != null ? FeedListViewCtrl.getInstance().getCoverDrawable(coverUrl) : null;
        if (drawable != null) {
            coverView.setImageDrawable(drawable);
            // While in Play stage, not yet started and not forced, the cover is not made visible.
            // A cached drawable is still set on it, but the network load below is skipped.
            if (getVideoPlayStage() == VideoPlayController.PlayStage.Play && !started && !forceReset) {
                return;
            }
        } else {
            if (getVideoPlayStage() == VideoPlayController.PlayStage.Play && !started && !forceReset) {
                return;
            }
            ImageService.getInstance().loadWithOptions(coverView, coverUrl, null, new ImageService.RequestOptions(getContext(), R.drawable.default_photo, R.drawable.default_photo), null);
        }
        coverView.setVisibility(VISIBLE);
    }

    @Override
    protected void setControlsVisible(boolean visible, boolean animated) {
        // In list mode, requests to show or hide controls are dropped, and onCompleted2 below
        // likewise ignores completion.
        if (viewMode == ViewMode.FeedDetail)
            super.setControlsVisible(visible, animated);
    }

    @Override
    public void onCompleted2(VideoPlayer player) {
        if (viewMode == ViewMode.FeedDetail)
            super.onCompleted2(player);
    }

    @Override
    protected float getRadius() {
        return DisplayUtils.dpToPx(context, 2);
    }

    @Override
    protected void initView() {
        super.initView();
        muteButton = findViewById(R.id.widget_feed_detail_video_play_mute);
        // Flips the shared mute flag and updates the icon and the player. When a vodUrl is set, it
        // also passes the new state to FeedListViewCtrl keyed by that url.
        muteButton.setOnClickListener((l) -> {
            HomeViewFlags.setEnabled(!HomeViewFlags.enabled);
            muteButton.setImageResource(HomeViewFlags.enabled ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
            setMute(HomeViewFlags.enabled);
            if (videoPlayParams != null && !StringUtil.isEmpty(videoPlayParams.vodUrl)) {
                FeedListViewCtrl.getInstance().notifyMuteState(videoPlayParams.vodUrl, HomeViewFlags.enabled);
            }
        });
        // Must come after the findViewById above, because the list setup calls setImageResource
        // and setMute on muteButton.
        setViewMode(ViewMode.FeedList);
    }

    @Override
    public void suspend() {
        super.suspend();
        errorMask.setVisibility(GONE);
    }

    @Override
    public void sleep() {
        super.sleep();
        // Going to sleep in Play stage forces the cover back over the video, bypassing setCover's
        // early return.
        if (getVideoPlayStage() == PlayStage.Play)
            setCover(coverUrl, true);
    }

    @Override
    public void setMute(boolean mute) {
        super.setMute(mute);
        muteButton.setImageResource(mute ? R.drawable.ic_feed_mute : R.drawable.ic_feed_unmute);
    }

    @Override
    public void wakeup() {
        super.wakeup();
        // Setting started makes a later setCover in Play stage show the cover rather than return
        // early, as long as started is not cleared.
        started = true;
    }

    public enum ViewMode {
        FeedList, FeedDetail
    }
}
