/*
 * Keeps a detail-page video player floating over a feed list and animates it between a list item's
 * rectangle and a full detail layout. Events posted through BossUtil arrive on the main thread:
 * start, pause, stop, hide, mute and move events drive playback and move the title layout to the
 * screen rectangle the list reports, while a mode event of type EnterDetail runs enterDetail. The
 * mode field is the shared state: several inherited callbacks (back press, orientation, headset,
 * play progress, data refresh, logging) reach the superclass only in detail modes, and both
 * transition modes swallow back and finish. enterDetail records the starting rectangle and the
 * active qpId so that collapseToList can animate back to them.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.ScreenOrientationListener;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.ui.feed.utils.BossUtil;
import com.iqiyi.snap.ui.feed.widget.FeedBossDetailVideoPlayView;
import com.iqiyi.snap.ui.feed.widget.FeedDetailVideoPlayView;
import com.velreren.baselib.utils.device.DeviceUtils;
import com.iqiyi.snap.utils.StringUtil;
import com.iqiyi.snap.utils.ViewUtil;

import app.cloudcontrol.CloudControlService;
import app.system.SystemInfoService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class FeedBossDetailFragment extends FeedDetailFragment {
    /**
     * ListIdle and ListPlay mean the player follows a feed item, and Detail is the expanded page.
     * DetailEnter and DetailExit cover the 300 ms animations, during which back presses are
     * consumed and finishActivity does nothing.
     */
    enum ViewMode {
        ListIdle, ListPlay, Detail, DetailEnter, DetailExit
    }
    /**
     * Reset to ListIdle in setupVideoAndStatusBar; enterDetail, collapseToList, onStartEvent and
     * onStopEvent move it between states.
     */
    ViewMode mode;

    /**
     * Page top margin in list modes: 44 dp plus the status bar height, which getStatusBarHeight
     * reports as 0 below API 23.
     */
    final int topOffset = ViewUtil.dpToPx(SnapApplication.getInstance(), 44f) + getStatusBarHeight(SnapApplication.getInstance());
    /**
     * Page bottom margin in list modes, 54.5 dp in pixels; enterDetail folds both margins into h1
     * and then zeroes them.
     */
    final int bottomOffset = ViewUtil.dpToPx(SnapApplication.getInstance(), 54.5f);

    /**
     * Stays 0, so it drops out of the h2, h3 and bottom-margin arithmetic in enterDetail.
     */
    private final int baseValue = 0;
    private long mobileSize = 0;

    /**
     * qpId of the video that last entered detail, -1 before that; outside list modes only move
     * events carrying this qpId are accepted.
     */
    protected long activeQpId = -1;
    /**
     * enterDetail stores its begin array here without copying. Move events that overwrite these
     * cells therefore also shift the enter animation's starting point while it runs, and
     * collapseToList later animates back to the latest values.
     */
    protected int[] startLocation = null;
    protected int[] startSize = null;

    final FeedBossDetailVideoPlayView getBossPlayView() {
        return (FeedBossDetailVideoPlayView) videoView;
    }

    /**
     * Below API 23 this returns 0, so topOffset and the tablet base offset ignore the status bar
     * there.
     */
    private static int getStatusBarHeight(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ViewUtil.getStatusBarHeight(context) : 0;
    }

    /**
     * False when no video is loaded; otherwise only the qpId values are compared.
     */
    private boolean isSameVideo(BossUtil.VideoEvent event) {
        return inputVideo != null && inputVideo.qpId == event.videoInfo.qpId;
    }

    @Override
    public void finishActivity() {
        // Only list modes really finish; mid-animation requests are dropped.
        if(mode == ViewMode.DetailEnter || mode == ViewMode.DetailExit) {
            return;
        }
        else if(mode == ViewMode.Detail) {
            //交给动画
            collapseToList();
        }
        else {
            super.finishActivity();
        }
    }

    @Override
    protected boolean canAutoPlay() {
        // Playback here starts only from list start events and enterDetail.
        return false;
    }

    @Override
    protected boolean keepsPlayerOnDetach() {
        return true;
    }

    /************************************ 数据接口 ************************************/

    private Uri schemeUri = null;

    @Override
    public Uri getArgumentUri() {
        // After setScheme, the scheme parsed from a feed event replaces the fragment's own
        // argument; resetState clears it so the superclass value returns.
        return schemeUri == null ? super.getArgumentUri() : schemeUri;
    }

    @Override
    public boolean isActivityAlive() {
        // Only the expanded and entering states count as alive, so list modes and the exit
        // animation report false even while the activity runs.
        if(super.isActivityAlive() && (mode == ViewMode.Detail || mode == ViewMode.DetailEnter)) {
            return true;
        }
        return false;
    }

    @Override
    public String getLogTag() {
        return "FeedBossDetailFragment";
    }

    /************************************ 视图层 ************************************/

    @Override
    protected void updateTitleTopMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleArea.getLayoutParams();
        RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) getTitleLayout().getLayoutParams();
        // Phones drop the title area's top margin in full screen and otherwise clear the status
        // bar. Tablets do the reverse for portrait videos, use 0 for landscape ones, and also
        // offset the title layout itself.
        if(!DeviceUtils.isTablet(getActivity())){
            params.topMargin = fullScreen ? 0 : ViewUtil.getStatusBarHeight(getContext());
        } else if (DeviceUtils.isTablet(getActivity())){
            if (!isLandscapeVideo())
                params.topMargin = fullScreen ? ViewUtil.getStatusBarHeight(getContext()) : 0;
            else
                params.topMargin = 0;
            paramsTitle.topMargin = fullScreen ? 0 : ViewUtil.getStatusBarHeight(getContext());
        }

    }

    @Override
    protected void setupVideoAndStatusBar() {
        // The mode is reset and the page shaped for list playback before BossUtil registration
        // lets feed events arrive.
        mode = ViewMode.ListIdle;
        prepareVideoLayout();
        setLoadOnResume(false);
        BossUtil.register(this);

        if (!DeviceUtils.isTablet(getActivity())){ //Pad不处理
            // On phones the title area turns transparent, and both it and the standalone back
            // button sit below the status bar.
            titleArea.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.transparent));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleArea.getLayoutParams();
            params.topMargin = ViewUtil.getStatusBarHeight(getContext());
            RelativeLayout.LayoutParams paramsFooter = (RelativeLayout.LayoutParams) standaloneBackButton.getLayoutParams();
            paramsFooter.topMargin = ViewUtil.getStatusBarHeight(getContext());
        }
    }

    @Override
    protected void fixVideoResolution() {
        int w;
        int h;

        // Sizes from the feed event win and are copied into detailBean. Otherwise an invalid
        // server size becomes screen width at 16:9; a 1080 px screen gives 1080 * 9 / 16 = 607 px,
        // with integer division dropping the half.
        if (inputVideo != null && inputVideo.width > 0 && inputVideo.height > 0) {
            w = inputVideo.width;
            h = inputVideo.height;

            detailBean.data.file.width = w;
            detailBean.data.file.height = h;
        } else {
            //后台给的分辨率可能无效
            if (!detailBean.data.file.isVideoResolutionValid()) {
                detailBean.data.file.width = screenWidth;
                detailBean.data.file.height = detailBean.data.file.width * 9 / 16; //模拟16:9
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Transitions consume the press. In Detail the superclass gets the first chance and the
        // page collapses only if it declines. List modes return false so the host handles the
        // press.
        if(mode == ViewMode.DetailEnter || mode == ViewMode.DetailExit) {
            return true;
        }
        else if(mode == ViewMode.Detail) {
            if(!super.handleBackPressed()) {
                collapseToList();
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the scheme and ids so getArgumentUri falls back to the superclass and no stale detail
     * data remains.
     */
    protected void resetState() {
        schemeUri = null;
        inputFeedId = -1;
        videoPlayControllerId = -1;
        inputCommentId = -1;
        detailBean = null;
    }

    protected void collapseToList() {
        // Hides the title area and back button, makes the video view fill its parent and pins the
        // title layout at its current screen rectangle. It then animates that rectangle over 300
        // ms back to startLocation and startSize while pushing the body and bottom layouts down.
        mode = ViewMode.DetailExit;
        titleArea.setVisibility(View.GONE);
        standaloneBackButton.setVisibility(View.GONE);

        boolean isTablet = DeviceUtils.isTablet(getActivity());
        // On tablets the top edge starts from the status bar height; phones start from 0.
        final int base = isTablet? getStatusBarHeight(SnapApplication.getInstance()) : 0;

        final int[] begin = new int[] { 0, 0 };
        // Screen position of the expanded rectangle; it sets the frame-zero placement and the
        // distance the body and bottom layouts must travel.
        getTitleLayout().getLocationOnScreen(begin);
        final int w = getTitleLayout().getMeasuredWidth();
        final int h = getTitleLayout().getMeasuredHeight();
        RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        playLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        playLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(playLayoutParams);

        updateVideoViewLocation(begin, new int[] { w, h });

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1f).setDuration(300);
        animator.addUpdateListener(animator1 -> {
            float f = (float) animator1.getAnimatedValue();
            // As f goes from 0 to 1, x runs from 0 and y from base toward the start rectangle, and
            // the size shrinks linearly, with +0.5f rounding; w = 1080 and startSize[0] = 540 give
            // 810 at f = 0.5.
            updateVideoViewLocation(new int[] { (int)(startLocation[0] * f + 0.5f),
                    (int)(base + (startLocation[1] - base) * f + 0.5f) },
                    new int[] {
                            (int)(w - (w - startSize[0]) * f + 0.5f),
                            (int)(h - (h - startSize[1]) * f + 0.5f)
                    });
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getBodyLayout().getLayoutParams();
            if(params != null) {
                // Negative margin equal to how far the rectangle's bottom edge drops, scaled by f,
                // so the body slides down with the player; begin[1] = 0, h = 600, startLocation[1]
                // = 900, startSize[1] = 300 give -600 at f = 1.
                params.bottomMargin = 0 - (int)((startLocation[1] + startSize[1] - begin[1] - h) * f + 0.5f);
                getBodyLayout().setLayoutParams(params);
            }
            RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) getBottomLayout().getLayoutParams();
            if(paramsTitle != null) {
                paramsTitle.bottomMargin = 0 - (int)((startLocation[1] + startSize[1] - begin[1] - h) * f + 0.5f);
                getBottomLayout().setLayoutParams(paramsTitle);
            }
        });
        animator.addListener(new FeedListAnimListener(this));
        animator.start();
        // Posted right after the animation starts, not when it ends.
        BossUtil.post(new BossUtil.RefreshFeedListEvent());
    }

    protected void prepareVideoLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getPageLayout().getLayoutParams();
        // In list modes the page sits between topOffset and bottomOffset.
        params.topMargin = topOffset;
        params.bottomMargin = bottomOffset;
        getPageLayout().setLayoutParams(params);
        // setOnClickListener turns clickable on, so setClickable(false) must come after it to stop
        // the page consuming taps in list modes; enterDetail sets it back to true.
        getPageLayout().setOnClickListener(v -> {});
        getPageLayout().setClickable(false);

        getBodyLayout().setVisibility(View.GONE);
        getBodyLayout().setPadding(0, 0, 0, ViewUtil.dpToPx(SnapApplication.getInstance(), 48));
        getBottomLayout().setVisibility(View.GONE);
        getTitleLayout().setVisibility(View.GONE);
        titleArea.setVisibility(View.GONE);
        standaloneBackButton.setVisibility(View.GONE);

        // The video view fills its parent; all positioning goes through the title layout's margins
        // in updateVideoViewLocationAt.
        videoView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        playLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        playLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(playLayoutParams);
    }

    /************************************ 事件处理 ************************************/

    @Override
    public void logObtainMessage(int what, Object obj) {
        // Log messages reach the superclass only while entering or in detail.
        if(mode == ViewMode.DetailEnter || mode == ViewMode.Detail) {
            super.logObtainMessage(what, obj);
        }
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);
    }

    @Override
    protected void onOrientationChanged(ScreenOrientationListener.ScreenOrientation screenClockEvent) {
        // Rotation is handled only in the settled detail state.
        if(mode == ViewMode.Detail) {
            super.onOrientationChanged(screenClockEvent);
        }
    }

    @Override
    public void onPlayStageChanged(VideoPlayController.PlayStage stage) {
        super.onPlayStageChanged(stage);

        // Mirrors every stage change to the list through BossUtil, with qpId -1 when no video is
        // loaded.
        BossUtil.VideoPlayStageEvent event = new BossUtil.VideoPlayStageEvent();
        event.stage = stage;
        event.qpId = inputVideo != null ? inputVideo.qpId : -1;
        BossUtil.post(event);
    }

    /**
     * 展开方式从Feed列表页开始播放
     */
    protected void startVideoPlay(FeedDetailFragment.InputVideoInfo videoInfo) {
        //初始化播放器并起播
        inputVideo = videoInfo;

        // The new session is marked started and play-when-ready, and it is tagged with this page's
        // rpage and the half_player_block block.
        playSession = createPlaySession();
        playSession.started = true;
        playSession.playWhenReady = true;
        playSession.statisticParent = new BaseFragment.StatisticParent();
        playSession.statisticParent.rpage = getPageExtra();
        playSession.statisticParent.block = "half_player_block";
        playSession.extraStatisticParent = getStatisticParent();

        videoView.setVideoPlayParams(playSession);
        // The cover falls back from the event's cover URL to the detail bean's static cover, then
        // to an empty string.
        String coverUrl =
                inputVideo != null && !StringUtil.isEmpty(inputVideo.coverUrl) ? inputVideo.coverUrl :
                        (detailBean != null ? detailBean.data.file.staticCoverUrl : "");
        videoView.setCover(coverUrl, true);
    }

    @Override
    protected void refreshData(CommentListFragment.RefreshMode mode, List<FeedCommentListBean> commentList, boolean isEnd) {
        // Comment list data is applied only while entering or in detail; list modes drop it.
        if(this.mode == ViewMode.DetailEnter || this.mode == ViewMode.Detail) {
            super.refreshData(mode, commentList, isEnd);
        }
    }

    protected void enterDetail(BossUtil.ModeEvent event) {
        // An empty scheme is logged and returns with the mode unchanged.
        if(StringUtil.isEmpty(event.scheme)) {
            Logger.logWarning(getLogTag(), "enterFeedDetail : scheme empty");
            return;
        }
        //先锁定状态
        mode = ViewMode.DetailEnter;
        CloudControlService.getInstance().fetch(CloudControlService.Scene.Comment, getVideoQpId(), getPageExtra(), "play_comment",getStatisticParent().rpage);

        mobileSize = event.mobileSize;

        //显示头标
        getTitleLayout().setVisibility(View.VISIBLE);

        // Set to 0 when the same qpId is already loaded, 1 when nothing was loaded and 2 when a
        // different video was loaded.
        int needStart;
        // Capture the old info before setScheme. The comparison below dereferences inputVideo,
        // so it must be non-null after setScheme.
        InputVideoInfo lastInfo = inputVideo;

        setScheme(event.scheme);

        if(lastInfo == null) {
            needStart = 1;
        }
        else if(lastInfo.qpId != inputVideo.qpId) {
            needStart = 2;
        }
        else {
            needStart = 0;
        }
        if(needStart > 0) {
            // New playback with no known size falls back to 1280 x 720.
            if (inputVideo.width <= 0 || inputVideo.height <= 0) {
                //使用默认值
                inputVideo.width = 1280;
                inputVideo.height = 720;
            }

            startVideoPlay(inputVideo);

            //如果启动了新的播放，那要马上暂停
            if(needStart == 2) {
                videoView.suspend();
            }
        }
        else {
            // For the same video, a missing size is taken from the earlier info (such as 1920 x
            // 1080 recorded by onPlayProgress), else 1280 x 720.
            if (inputVideo.width <= 0 || inputVideo.height <= 0) {
                //使用缓存的默认值
                if (lastInfo.width > 0 && lastInfo.height > 0) {
                    inputVideo.width = lastInfo.width;
                    inputVideo.height = lastInfo.height;
                } else {
                    inputVideo.width = 1280;
                    inputVideo.height = 720;
                }
            }
        }

        boolean isTablet = DeviceUtils.isTablet(getActivity());
        final int base = isTablet? getStatusBarHeight(SnapApplication.getInstance()) : 0;
        // Only end[1] from calcVideoSize is kept; the target width is the page's measured width.
        final int[] end = calcVideoSize();
        end[0] = getPageLayout().getMeasuredWidth();
        // After starting playback, the start rectangle is the one the event reports, and that
        // event array is the object later stored in startLocation. Otherwise it is the title
        // layout's current position and size.
        final int w = needStart > 0 ? event.size[0] : getTitleLayout().getMeasuredWidth();
        final int h = needStart > 0 ? event.size[1] : getTitleLayout().getMeasuredHeight();
        final int[] begin = needStart > 0 ? event.location : new int[] { 0, 0 };
        if(needStart <= 0) {
            getTitleLayout().getLocationInWindow(begin);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                begin[1] -=base;
            }
        }

        FrameLayout.LayoutParams paramsPage = (FrameLayout.LayoutParams) getPageLayout().getLayoutParams();
        final int pageHeight = getPageLayout().getMeasuredHeight();

        // h1 is the page height once its list-mode margins are zeroed, and h2 is the body height
        // left under the detail video. h3 is the bottom margin that puts the body's top right
        // under the starting rectangle: on a phone with h1 = 2000, end[1] = 600, begin[1] = 500
        // and h = 300, h2 = 1400 and h3 = 2000 - (500 + 300 + 1400) = -200, so the body spans 800
        // to 2200.
        final int h1 = pageHeight + paramsPage.topMargin + paramsPage.bottomMargin;
        final int h2 = h1 - (isTablet ? base : 0) - end[1] - baseValue;
        final int h3 = h1 - (begin[1] + h + h2);

        activeQpId = inputVideo.qpId;
        startLocation = begin;
        startSize = new int[] { w, h };

        // Margins are cleared and the page made clickable so it covers the full area and consumes
        // taps.
        paramsPage.topMargin = 0;
        paramsPage.bottomMargin = 0;
        getPageLayout().setLayoutParams(paramsPage);
        getPageLayout().setClickable(true);

        // h1 is passed because the measured height still reflects the old margins until the next
        // layout pass.
        updateVideoViewLocationAt(begin, new int[] { w, h }, h1);

        RelativeLayout.LayoutParams paramsPlayer = (RelativeLayout.LayoutParams) getBodyLayout().getLayoutParams();
        if(paramsPlayer != null) {
            paramsPlayer.height = h2;
            paramsPlayer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // With BELOW removed, the parent-bottom anchor and bottom margin alone place the body.
            paramsPlayer.removeRule(RelativeLayout.BELOW);
            paramsPlayer.bottomMargin = h3;
            getBodyLayout().setLayoutParams(paramsPlayer);
        }
        getBodyLayout().setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) getBottomLayout().getLayoutParams();
        if(paramsTitle != null) {
            paramsTitle.bottomMargin = baseValue + h3;
            getBottomLayout().setLayoutParams(paramsTitle);
        }
        // The bottom layout gets the same offset but stays hidden for now.
        getBottomLayout().setVisibility(View.GONE);

        // As f runs from 1 to 0, the rectangle moves from the start one to x 0, y base, width
        // end[0] and height end[1].
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0).setDuration(300);
        animator.addUpdateListener(animator1 -> {
            float f = (float) animator1.getAnimatedValue();
            updateVideoViewLocationAt(new int[] { (int)(begin[0] * f + 0.5f),
                            (int)(base + (begin[1] - base) * f + 0.5f) },
                    new int[] { (int)(end[0] - (end[0] - w) * f + 0.5f),
                            (int)(end[1] - (end[1] - h) * f + 0.5f)
                    }, h1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getBodyLayout().getLayoutParams();
            if(params != null) {
                // The body margin runs from h3 to 0 (-200 to 0 in the example above), so the body
                // rises with the video's bottom edge.
                params.bottomMargin = baseValue - (int)((baseValue - h3) * f + 0.5f);
                getBodyLayout().setLayoutParams(params);
            }
            RelativeLayout.LayoutParams paramsTitle1 = (RelativeLayout.LayoutParams) getBottomLayout().getLayoutParams();
            if(paramsTitle1 != null) {
                paramsTitle1.bottomMargin = baseValue + (int)((h3 - baseValue) * f + 0.5f);
                getBottomLayout().setLayoutParams(paramsTitle1);
            }
        });
        animator.addListener(new FeedDetailAnimListener(this));
        animator.start();
        // The loading dialog shows while the detail data is attached in reset mode.
        showLoadingDialog();

        attachData(CommentListFragment.RefreshMode.Reset);
    }

    /**
     * Unlike onHideEvent, this acts on whatever video the event names.
     */
    protected void onForceHide(BossUtil.VideoEvent event) {
        if(videoView.getVideoPlayStage() == VideoPlayController.PlayStage.Play && !videoView.isPlaying()) {
            videoView.pause();
        }
        getTitleLayout().setVisibility(View.GONE);
    }

    protected void updateVideoViewLocation(int[] location, int[] size) {
        // Uses the page's current measured height, so it suits calls made after layout has
        // settled.
        updateVideoViewLocationAt(location, size, getPageLayout().getMeasuredHeight());
    }

    protected void updateVideoViewLocationAt(int[] location, int[] size, int pageHeight) {
        // An invalid location is logged and leaves the layout unchanged.
        if(!BossUtil.isValidLocation(location)) {
            Logger.logWarning(getLogTag(), "updateVideoViewLocation : location invalid");
            return;
        }

        int w = getPageLayout().getMeasuredWidth();
        // t turns screen y into page coordinates.
        int t = ((FrameLayout.LayoutParams)getPageLayout().getLayoutParams()).topMargin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getTitleLayout().getLayoutParams();
        // Anchors to whichever vertical edge is nearer the rectangle's centre. With pageHeight
        // 2000, t 0, y 1500 and height 400, the centre 1700 is past 1000, giving a bottom anchor
        // with margin 2000 - 1500 - 400 = 100.
        if(location[1] - t + size[1] / 2 < pageHeight / 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = location[1] - t;
            params.bottomMargin = 0;
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = 0;
            params.bottomMargin = pageHeight + t - location[1] - size[1];
        }

        // An x at or below 0 anchors to the start edge; otherwise the end edge is used with margin
        // w - x - width, e.g. 1080 - 100 - 540 = 440.
        if(location[0] <= 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.leftMargin = location[0];
        }
        else {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.removeRule(RelativeLayout.ALIGN_PARENT_START);
            params.rightMargin = w - location[0] - size[0];
        }

        params.width = size[0];
        params.height = size[1];
        getTitleLayout().setLayoutParams(params);
    }

    @Override
    public void onPlayProgress(int width, int height) {
        // Outside Detail the reported size is only recorded, so a later enterDetail has real
        // dimensions.
        if(mode == ViewMode.Detail) {
            super.onPlayProgress(width, height);
        }
        else {
            if(detailBean != null) {
                detailBean.data.file.width = width;
                detailBean.data.file.height = height;
            }

            if(inputVideo != null) {
                inputVideo.width = width;
                inputVideo.height = height;
            }
        }
    }

    /************************************ 事件处理 ************************************/

    protected void onHideEvent(BossUtil.VideoEvent event) {
        // Acts only on the loaded video.
        if(isSameVideo(event)) {
            if(videoView.getVideoPlayStage() == VideoPlayController.PlayStage.Play && !videoView.isPlaying()) {
                videoView.pause();
            }
            getTitleLayout().setVisibility(View.GONE);
        }
    }

    protected void onLocationEvent(BossUtil.VideoEvent event) {
        if(isSameVideo(event)) {
            updateVideoViewLocation(event.location, event.size);
        }
    }

    protected void onMuteEvent(BossUtil.VideoEvent event) {
        // Mute applies to whichever video the event names.
        videoView.setMute(event.isMute);
    }

    protected void onPauseEvent(BossUtil.VideoEvent event) {
        if(isSameVideo(event)) {
            if(videoView.getVideoPlayStage() == VideoPlayController.PlayStage.Play && !videoView.isPlaying()) {
                videoView.pause();
            }
            // Pauses but still follows the list item.
            updateVideoViewLocation(event.location, event.size);
        }
    }

    protected void onStartEvent(BossUtil.VideoEvent event) {
        // ListIdle starts playback and moves to ListPlay. In ListPlay a different video is loaded
        // then suspended, while the same video is resumed or started according to its play stage.
        // Every path ends by showing and positioning the title layout.
        mobileSize = event.mobileSize;

        if(mode == ViewMode.DetailEnter || mode == ViewMode.DetailExit) {
        }
        else if(mode == ViewMode.ListIdle) {
            mode = ViewMode.ListPlay;
            startVideoPlay(event.videoInfo);
        }
        else if(mode == ViewMode.ListPlay) {
            if(!isSameVideo(event)) {
                startVideoPlay(event.videoInfo);
                videoView.suspend();
            }
            else {
                if(videoView.getVideoPlayStage() == VideoPlayController.PlayStage.Play) {
                    if(videoView.isPlaying()) {
                        videoView.resume();
                    }
                }
                else {
                    videoView.start();
                }
            }
        }
        getTitleLayout().setVisibility(View.VISIBLE);
        updateVideoViewLocation(event.location, event.size);
    }

    protected void onStopEvent(BossUtil.VideoEvent event) {
        if(isSameVideo(event)) {
            if(videoView.getVideoPlayStage() == VideoPlayController.PlayStage.Play) {
                // Stops only in the Play stage; the mode returns to ListIdle either way.
                videoView.stop();
            }
            mode = ViewMode.ListIdle;
            getTitleLayout().setVisibility(View.GONE);
        }
    }

    /************************************ 事件处理 ************************************/

    @Override
    public void onDestroyView() {
        // Unregisters from the default EventBus before the superclass tears down the views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHeadsetStatusChanged(SystemInfoService.HeadsetState event) {
        if(mode == ViewMode.Detail) {
            super.onHeadsetStatusChanged(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeEvent(BossUtil.ModeEvent event) {
        Logger.logDebug(getLogTag(), "onModeEvent : " + event.type);

        if(event.type == BossUtil.ModeEventType.EnterDetail) {
            if(mode != ViewMode.ListIdle && mode != ViewMode.ListPlay) {
                Logger.logWarning(getLogTag(), "onVideoEvent : invalid mode : " + mode);
                return;
            }
            enterDetail(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(BossUtil.VideoEvent event) {
        if(mode != ViewMode.ListIdle && mode != ViewMode.ListPlay) {
            //还有一个例外，就是MOVE
            if(event.type != BossUtil.VideoEventType.Move) {
                Logger.logWarning(getLogTag(), "onVideoEvent : invalid mode : " + mode);
                return;
            }
            else if(event.videoInfo == null
                    || event.videoInfo.qpId != activeQpId
                    || !BossUtil.isValidLocation(event.location)) {
                Logger.logWarning(getLogTag(), "onVideoEvent : invalid mode : " + mode);
                return;
            }
            else {
                // A move for the active qpId only rewrites startLocation and startSize in place,
                // without repositioning, so collapseToList lands on the item's current rectangle.
                if(startLocation != null) {
                    startLocation[0] = event.location[0];
                    startLocation[1] = event.location[1];
                }
                if(startSize != null && event.size != null) {
                    startSize[0] = event.size[0];
                    startSize[1] = event.size[1];
                }
                return;
            }
        }

        // In list modes events dispatch by type; types not listed here are ignored.
        if(event.type == BossUtil.VideoEventType.StartOrResume) {
            onStartEvent(event);
        }
        else if(event.type == BossUtil.VideoEventType.Pause) {
            onPauseEvent(event);
        }
        else if(event.type == BossUtil.VideoEventType.Stop) {
            onStopEvent(event);
        }
        else if(event.type == BossUtil.VideoEventType.Hide) {
            onHideEvent(event);
        }
        else if(event.type == BossUtil.VideoEventType.ForceHide) {
            onForceHide(event);
        }
        else if(event.type == BossUtil.VideoEventType.Move) {
            onLocationEvent(event);
        }
        else if(event.type == BossUtil.VideoEventType.Mute) {
            onMuteEvent(event);
        }
    }

    protected void setScheme(String scheme) {
        // schemeUri must be set before readArguments, since getArgumentUri returns it instead of
        // the fragment's own argument.
        this.schemeUri = Uri.parse(scheme);
        readArguments();
    }

    @Override
    protected FeedDetailVideoPlayView createVideoView() {
        // This is the type getBossPlayView casts videoView to.
        return new FeedBossDetailVideoPlayView(getContext());
    }
}
