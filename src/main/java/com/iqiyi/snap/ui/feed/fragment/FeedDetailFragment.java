/*
 * Shows one feed item's detail page: a video player placed in the title overlay, a list with three
 * header rows built from the feed detail and the follow list, the paged root comments under them,
 * and a bottom bar for writing comments. The first page load fetches the detail and then comment
 * pages, and refreshData then starts the player, applies the deep-link arguments and clears the
 * one-shot flags. Reply expansion and locally added replies for each comment live in replyStates,
 * keyed by root comment id and exposed through getReplyState. Item views report taps through
 * logObtainMessage as numeric actions, which route to the follow, like, share, reply, menu and
 * navigation handlers. Full-screen mode is one flag toggled by back presses, player callbacks and
 * the orientation listener, and applyScreenMode re-derives window flags, top-bar buttons and video
 * size from it.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.api.SnapApi;
import app.cloudcontrol.CloudControlService;
import app.comment.model.CommentItem;
import app.passport.PassportService;
import app.statistic.StatisticsTracker;
import app.system.SystemInfoService;
import app.keyboard2.KeyboardUtils;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.activity.BaseActivity;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.MenuView;
import com.iqiyi.snap.common.widget.ReflectiveToast;
import com.iqiyi.snap.common.widget.ScreenOrientationListener;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemInfo;
import com.iqiyi.snap.service.data.bean.BaseBean;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedDetailBean;
import com.iqiyi.snap.service.data.bean.feed.FeedReplyListBean;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.service.player.VideoPlayerUtil;
import com.iqiyi.snap.ui.feed.item.FeedDetailItemView;
import com.iqiyi.snap.ui.feed.utils.FeedDataFactory;
import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;
import com.iqiyi.snap.ui.feed.widget.FeedDetailVideoPlayView;
import com.iqiyi.snap.ui.feed.widget.HorizontalShareView;
import com.iqiyi.snap.ui.home.bean.UiCommentInfo;
import com.iqiyi.snap.ui.home.view.FeedShareView;
import com.iqiyi.snap.ui.usercenter.bean.FeedFollowBean;
import com.iqiyi.snap.ui.usercenter.praised.FeedInfoManager;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.velreren.baselib.utils.device.DeviceUtils;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.JsonUtil;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.StatusBarUtils;
import com.iqiyi.snap.utils.StringUtil;
import com.iqiyi.snap.utils.SystemUtil;
import com.iqiyi.snap.utils.ViewUtil;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Comment list page whose item rows come from three fixed header rows plus one row per root
 * comment. It also receives player events as the video view's PlayerCallback.
 */
public class FeedDetailFragment extends CommentListFragment<FeedCommentListBean> implements FeedDetailVideoPlayView.PlayerCallback {

    /**
     * Each entry becomes one tappable quick-comment view in the bottom bar, built in
     * initBottomComment.
     */
    private static final String[] EMOJIS = {"\uD83D\uDE0D", "\uD83D\uDE02", "\uD83D\uDCAA"};

    /**
     * Per-root-comment reply display state, created lazily by FeedDetailUtil.createDetailState the
     * first time a comment's replies are expanded or a local reply is added.
     */
    public static class ReplyState {
        /**
         * Id of the root comment this state belongs to, which is also its key in replyStates.
         */
        public long rootCommentId;
        /**
         * Set to true just before a reply page request is sent in onReplyMoreClicked.
         */
        public boolean loading = false;
        public boolean expanded = false;
        /**
         * Replies held locally for this comment; addFakeReply inserts new local replies at index
         * 0, and a Merge refresh clears this list for every comment in the incoming pages.
         */
        public List<FeedReplyListBean.FeedReplyListItemBean> replies = new ArrayList<>();
        public List<FeedReplyListBean.FeedReplyListItemBean> foldedReplies = new ArrayList<>();
        /**
         * Number of replies the row should show. Load raises it by 6 up to the comment's
         * replyCount, Fold lowers it to at most 2, and each local reply adds 1.
         */
        public int visibleCount = 0;
        /**
         * Offset sent as the start of the next reply page request.
         */
        public long cursor;
        /** Offset of the first reply page; a page fetched from it replaces the local replies. */
        public long prevCursor;
        /**
         * Whether the server reported more reply pages after the last fetch.
         */
        public boolean hasMore;
    }

    /**
     * Video description passed in the "video_info" query parameter as URL-encoded JSON, so the
     * player can start before the feed detail arrives.
     */
    public static class InputVideoInfo extends BaseBean {
        public long qpId;
        public int width;
        public int height;
        public String coverUrl;
        /**
         * When not empty and the detail has not confirmed audit "0", the page treats the feed as
         * under audit and plays this local file instead of the id.
         */
        public String localVideoPath;

        /**
         * Used by the JSON parser; unlike the other constructor it does not replace missing sizes,
         * so width or height can stay 0.
         */
        public InputVideoInfo() {
        }

        public InputVideoInfo(long qpId, int videoWidth, int videoHeight, String coverUrl) {
            this.qpId = qpId;
            this.width = videoWidth;
            this.height = videoHeight;

            this.coverUrl = coverUrl;

            // A zero or negative side resets both sides, for example 0x720 becomes 1280x720, so
            // isLandscapeVideo and calcVideoSize always see a usable ratio.
            if (this.width <= 0 || this.height <= 0) {
                this.width = 1280;
                this.height = 720;
                Logger.logWarning("InputVideoInfo", "Invalid width/height");
            }
        }
    }

    /**
     * Full screen height in pixels, read once in initViews.
     */
    protected int screenHeight;
    protected int fixedVideoHeight;
    /**
     * Half of screenHeight; used as the windowed player height for portrait videos and when no
     * valid size is known.
     */
    protected int halfScreenHeight;

    protected long inputFeedId;
    /**
     * Comment to scroll to after the first load; -1 or 0 means none, and it is reset to -1 at the
     * end of refreshData so the scroll happens once.
     */
    protected long inputCommentId = -1;
    /**
     * When true, refreshData opens a comment or reply input once after the first load and then
     * clears the flag.
     */
    protected boolean openCommentOnLoad;
    /**
     * Key of a player session handed over by the previous page; -1 means none, and
     * VideoPlayerUtil.hasSession decides whether it is used.
     */
    protected long videoPlayControllerId = -1;

    /**
     * Null when the argument was absent or could not be parsed.
     */
    protected InputVideoInfo inputVideo = null;

    protected FeedDetailVideoPlayView videoView;
    protected View titleArea;
    protected TextView titleText;
    protected View standaloneBackButton;
    protected View titleLeftButton;
    protected View moreButton;
    protected View shareButton;
    protected View bottomCommentArea;

    protected FeedShareView shareView;

    protected HorizontalShareView horizontalShareView;

    protected Animation titleShowAnimation;
    protected Animation titleHideAnimation;

    /**
     * Created once by setupVideoPlayer and reused for all later calls.
     */
    protected VideoPlayController.PlaySession playSession;

    protected MenuView menuView;
    protected UiAlertDialog alertDialog;

    /**
     * Null until the detail request returns; many handlers read detailBean.data without checking,
     * so they rely on the detail being loaded first.
     */
    protected FeedDetailBean detailBean;
    protected FeedFollowBean followBean;
    /**
     * Accumulates comment pages while requestFeedCommentInfo searches for the deep-linked comment;
     * it is cleared at the end of each refreshData.
     */
    protected List<FeedCommentListBean> commentPages = new ArrayList<>();
    /**
     * Reply state for each root comment id; cleared on a Reset refresh.
     */
    protected Map<Long, ReplyState> replyStates = new HashMap<>();
    protected long nextCursor = 0;

    /**
     * Checked and cleared in onResume, where a true value triggers one scheduleRefresh.
     */
    private boolean needsRefresh = false;

    /**
     * Single source of truth for full-screen mode; only setFullScreenMode changes it, and
     * applyScreenMode lays out the page from it.
     */
    protected boolean fullScreen = false;

    protected CommentSender commentSender = new CommentSender();

    protected ScreenOrientationListener orientationListener;

    /**
     * Set when a follow request starts; while it is true further follow clicks are ignored, and
     * this class never clears it.
     */
    protected AtomicBoolean followInProgress = new AtomicBoolean(false);

    /**
     * Sends one block-show statistic for each of the three blocks of this page; called every time
     * setupVideoPlayer runs.
     */
    private void reportBlockShows() {
        Logger.logError(logTag, "setBlockShow() getStatisticPage() = " + getPageExtra());
        StatisticsTracker.getInstance().reportBlockShowBasic(getPageName(), getPageExtra(), "play_comment");
        StatisticsTracker.getInstance().reportBlockShowBasic(getPageName(), getPageExtra(), "half_player_block");
        StatisticsTracker.getInstance().reportBlockShowBasic(getPageName(), getPageExtra(), "video_info_block");

    }

    /**
     * Searches the comment's own replies together with the locally stored ReplyState, so locally
     * added replies can be found as well.
     */
    private Pair<FeedReplyListBean.FeedReplyListItemBean, Integer> findReply(FeedCommentListBean.FeedCommentListItemBean commentItem, long uniqueReplyId) {
        return FeedDetailUtil.findReplyPosition(commentItem, replyStates, uniqueReplyId);
    }

    /**
     * The request targets the reply when uniqueReplyId is nonzero and the root comment otherwise,
     * so 0 always means "the comment itself".
     */
    private void deleteComment(long rootCommentId, long uniqueReplyId, String typeName) {
        SnapApi.getInstance().unpraiseFeed(uniqueReplyId != 0L ? uniqueReplyId : rootCommentId, new DeleteCommentCallback(this, typeName, rootCommentId, uniqueReplyId));
    }

    private void reportComment(long rootCommentId, long uniqueReplyId, String typeName) {
        // The success toast is shown right away, before the delayed report response below arrives.
        ReflectiveToast.makeToast(getHostContext(), String.format(SnapApplication.getInstance().getString(R.string.feed_detail_report_succeed), typeName)).show();

        FeedDataFactory.delayedResponse(detailBean.data.feedId, rootCommentId, uniqueReplyId, new ReportCommentCallback(this));
    }

    /**
     * The task is passed to the menu's dismiss animation; when no menu is showing the task is not
     * run at all.
     */
    private void runAfterMenuDismiss(Runnable task) {
        if (menuView != null && menuView.isShowing()) {
            menuView.dismissWithAnimation(task);
        }
    }

    /**
     * Looks the id up among the current list items; returns the comment bean and its adapter
     * position, or null when no row has that id.
     */
    Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> findCommentItem(long commentId) {
        return FeedDetailUtil.findCommentPosition(getItems(), commentId);
    }

    /**
     * Lookup order: input video id first, then the detail file id when it is above 0, then the
     * player's vodUrl parsed as a number. Returns 0 when none of these works.
     */
    protected long getVideoQpId() {

        // Any non-null input video wins, even with qpId 0, so the detail and player sources are
        // then skipped.
        if (inputVideo != null) {

            return inputVideo.qpId;
        }

        if (detailBean != null && detailBean.data.file.qipuId > 0) {

            return detailBean.data.file.qipuId;
        }

        long qpId = 0;
        // Last fallback: a vodUrl that is not a plain number leaves the result at 0 after logging
        // the exception.
        if (videoView.getVideoPlayParams() != null) {
            try {
                qpId = Long.parseLong(videoView.getVideoPlayParams().vodUrl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return qpId;
    }

    /**
     * Reads the page arguments; the feed id and the video_info JSON are the two inputs that drive
     * the first load.
     */
    protected void readArguments() {
        inputFeedId = getLongParam("feed_id");
        openCommentOnLoad = getBooleanParam("is_comment");
        inputCommentId = getLongParam("comment_id");
        videoPlayControllerId = getLongParam("video_play_controller_id");

        // A missing or malformed video_info leaves inputVideo null, which makes the page wait for
        // the detail before showing the player.
        try {
            inputVideo = JsonUtil.fromJson(DeepLinkUrls.decodeUrl(getQueryParam("video_info")), InputVideoInfo.class);
        } catch (Exception ex) {
            inputVideo = null;
            ex.printStackTrace();
        }
    }

    @Override
    public void finishActivity() {
        // A session imported from the previous page is released before leaving, and the cover is
        // then put back on the view.
        if (VideoPlayerUtil.hasSession(videoPlayControllerId)) {
            videoView.releaseController();
        }
        videoView.setCover(getCoverUrl(), true);

        super.finishActivity();
    }

    protected void dismissFeedShare() {
        if (shareView != null && shareView.isShowing()) {
            shareView.dismissWithAnimation();
        }
    }

    /**
     * Picks the panel type from the video shape, matching the one showSharePanel opened.
     */
    protected void dismissShareViews() {
        if (isLandscapeVideo()) {
            dismissHorizontalShare();
        } else {
            dismissFeedShare();
        }
    }

    protected void dismissHorizontalShare() {
        if (horizontalShareView != null && horizontalShareView.isShowing()) {
            horizontalShareView.dismissWithAnimation();
        }
    }

    /**
     * Wires the bottom bar: each quick emoji and the input and send buttons feed one click stream
     * that gates on login, cloud control and audit before opening the comment input.
     */
    protected void initBottomComment() {
        bottomCommentArea = getBottomLayout().findViewById(R.id.feed_detail_bottom_comment_area);

        // The empty listener keeps taps on the bar from reaching views behind it.
        getBottomLayout().setOnClickListener(v -> {
            // just to consume the click event
        });
        getBottomLayout().setBackgroundColor(0xFF141414);

        // The whole stream is disposed with the fragment, which also detaches the click listeners.
        LifecycleDisposer.disposeOnDestroy(this,
                Observable.fromArray(EMOJIS).
                        flatMap(emoji -> {
                            // create emoji view
                            TextView emojiView = new TextView(getHostContext());
                            emojiView.setText(emoji);
                            emojiView.setGravity(Gravity.CENTER);
                            emojiView.setTextSize(16);
                            emojiView.setTextColor(getHostContext().getResources().getColor(R.color.white));

                            // Each emoji view is 35dp wide and fills the bar's height, since -1 is
                            // MATCH_PARENT.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.dpToPx(getHostContext(), 35), -1);
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            ((LinearLayout) getBottomLayout().findViewById(R.id.feed_detail_bottom_comment_emoji)).addView(emojiView, layoutParams);
                            // Each emoji is paired with its view so the later click mapping can
                            // emit the emoji text for that view.
                            return Observable.just(new Pair<String, View>(emoji, emojiView));
                        }).
                        flatMap(pair -> RxView.clicks(pair.second).flatMap(ignore -> Observable.just(pair.first))).
                        mergeWith(RxView.clicks(bottomCommentArea.findViewById(R.id.feed_detail_bottom_comment_input)).flatMap(ignore -> Observable.just(""))).
                        mergeWith(RxView.clicks(bottomCommentArea.findViewById(R.id.feed_detail_bottom_comment_send)).flatMap(ignore -> Observable.just(""))).
                        flatMapSingle(emoji -> Single.create((SingleOnSubscribe<Boolean>) emitter1 -> checkLogin(emitter1)).
                                flatMap((Function<Boolean, SingleSource<Pair<Boolean, String>>>) b -> Single.just(new Pair<>(b, emoji)))).
                        filter((Predicate<Pair<Boolean, String>>) pair -> PassportService.getInstance().isLoggedIn()).
                        filter((Predicate<Pair<Boolean, String>>) pair -> {
                            // Cloud control may disable commenting for this video and page; the
                            // same arguments are used in setupVideoAndStatusBar's fetch and in the
                            // reply path.
                            boolean commentEnable = CloudControlService.getInstance().isEnabled(
                                    CloudControlService.Scene.Comment,
                                    getVideoQpId(),
                                    getPageExtra(),
                                    "play_comment",
                                    getStatisticParent().rpage);

                            // The toast runnable is passed to FeedDetailUtil.runBranch together
                            // with the enabled flag.
                            FeedDetailUtil.runBranch(commentEnable, null, () -> {
                                ReflectiveToast.makeToast(getHostContext(), R.string.feed_detail_comment_disabled).show();
                            });

                            return commentEnable;
                        }).
                        filter((Predicate<Pair<Boolean, String>>) pair -> {
                            // A true login result schedules a list refresh; this filter never
                            // drops a click.
                            FeedDetailUtil.runBranch(true, () -> {
                                if (pair.first) {
                                    scheduleRefresh();
                                }
                            }, null);

                            return true;
                        }).
                        filter((Predicate<Pair<Boolean, String>>) pair -> {
                            // Comments cannot be sent while the feed is under audit; the toast
                            // explains why the tap did nothing.
                            if (isAuditing()) {
                                ReflectiveToast.makeToast(getHostContext(), R.string.feed_detail_auditing).show();
                            }

                            return !isAuditing();
                        }).
                        subscribe((Consumer<Pair<Boolean, String>>) pair -> sendComment(detailBean.data.feedId, pair.second + pair.second + pair.second)));
    }

    /**
     * Under audit unless the detail has audit "0"; without that, only an input video with a local
     * path counts. For example, no detail and localVideoPath "a.mp4" gives true.
     */
    protected boolean isAuditing() {
        if (detailBean != null && "0".equals(detailBean.data.audit)) {
            return false;
        }
        return inputVideo != null && !StringUtil.isEmpty(inputVideo.localVideoPath);
    }

    /**
     * Hook for subclasses: by default the cover is always restored when leaving through back.
     */
    protected boolean isCoverRestorable() {
        return !keepsPlayerOnDetach();
    }

    /**
     * True when the player stays in use after the detail is left, so its cover is not put back.
     */
    protected boolean keepsPlayerOnDetach() {
        return false;
    }

    /**
     * Whether setupVideoPlayer starts the new session itself.
     */
    protected boolean canAutoPlay() {
        return true;
    }

    @Override
    public String getPageExtra() {
        return "vlog_half_play";
    }

    /**
     * Pads use the other title-margin and status-bar rules in applyScreenMode and
     * updateTitleTopMargin.
     */
    protected boolean isPhoneLayout() {
        return !DeviceUtils.isPad(getHostActivity());
    }

    /**
     * Detail size wins over input size, and square videos count as portrait; with neither source
     * the video is assumed landscape.
     */
    protected boolean isLandscapeVideo() {
        if (detailBean != null) {
            return detailBean.data.file.width > detailBean.data.file.height;
        }

        if (inputVideo != null) {
            return inputVideo.width > inputVideo.height;
        }

        return true;
    }

    /**
     * The request asks for the opposite of the current follow state; FollowClickResultCallback
     * receives that target value.
     */
    protected void onFollowClicked() {
        Logger.logDebug(logTag, "onFollowClicked");

        if (!followInProgress.getAndSet(true)) {
            boolean flag = !detailBean.data.user.followed;
            SnapApi.getInstance().updateFeedLikes(
                new long[]{detailBean.data.user.uid},
                flag,
                new FollowClickResultCallback(this, flag));
        }
    }

    protected void onLikeClicked() {
        Logger.logDebug(getLogTag(), "onLikeClicked : " + detailBean.data.interaction.isLiked);
        // The request carries the new like state, and the local bean is flipped right after it is
        // sent, without waiting for the response.
        SnapApi.getInstance().checkRelation(detailBean.data.feedId, !detailBean.data.interaction.isLiked, new FeedLikeCallback(this));
        detailBean.data.interaction.isLiked = !detailBean.data.interaction.isLiked;

        detailBean.data.interaction.likeCount += detailBean.data.interaction.isLiked ? +1 : -1;
        // The count is clamped so it cannot go below 0; for example count 0 with isLiked true
        // becomes false and -1, then 0.
        detailBean.data.interaction.likeCount = detailBean.data.interaction.likeCount >= 0 ? detailBean.data.interaction.likeCount : 0;
        // Header row 0 holds the detail bean, so it is rebound and redrawn to show the new like
        // state.
        if (getItems().size() > 0) {
            getItems().get(0).setData(detailBean);
        }
        notifyItemChanged(0);
    }

    protected void onShareClicked() {
        Logger.logDebug(getLogTag(), "onShareClicked");

        showFeedShare(detailBean.data.feedId, detailBean.data.title, detailBean.data.description);
    }

    /**
     * Re-derives window flags, top-bar buttons, body and bottom-bar visibility and the video size
     * from fullScreen; setFullScreenMode calls it after each change.
     */
    protected void applyScreenMode() {
        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setFullScreen(fullScreen);
        }

        // full/normal
        if (fullScreen) {
            StatusBarUtils.setFullScreen(getHostActivity());
            StatusBarUtils.hideNavigationBar(getHostActivity());
        } else {
            StatusBarUtils.clearFullScreenFlag(getHostActivity());
            // Clearing system UI visibility to 0 brings back the navigation bar hidden in full
            // screen.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            StatusBarUtils.setTransparentStatusBar(getHostActivity(), isPhoneLayout());
        }

        updateTitleTopMargin();

        // top bar visibility
        standaloneBackButton.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        titleLeftButton.setVisibility(fullScreen ? View.VISIBLE : View.INVISIBLE);
        titleLeftButton.setEnabled(fullScreen);

        updateMoreButtonVisibility();
        updateShareButtonVisibility();

        // Body and bottom bar also stay hidden before the detail has loaded, so an empty comment
        // list is not shown under the player.
        getBodyLayout().setVisibility(fullScreen || detailBean == null ? View.GONE : View.VISIBLE);

        // bottom layout visible
        getBottomLayout().setVisibility(fullScreen || detailBean == null ? View.GONE : View.VISIBLE);

        // layout params
        updateVideoLayout();

        // Full-screen entry is reported as a statistic; leaving it closes any share panel that was
        // open over the player.
        if (fullScreen) {
            onReport("half_player_block", "full_play");
        }

        if (!fullScreen) {
            dismissShareViews();
        }
    }

    @Override
    public String getLogTag() {
        return "FeedDetailFragment";
    }

    /**
     * Phones drop the status-bar margin in full screen; pads with portrait videos add it only in
     * full screen; pads with landscape videos keep the current margin.
     */
    protected void updateTitleTopMargin() {
        RelativeLayout.LayoutParams titleAreaLp = (RelativeLayout.LayoutParams) titleArea.getLayoutParams();
        if (isPhoneLayout()) {
            titleAreaLp.topMargin = fullScreen ? 0 : ViewUtil.getStatusBarHeight(getHostContext());
        } else if (DeviceUtils.isPad(getHostActivity())) {
            if (!isLandscapeVideo()) {
                titleAreaLp.topMargin = fullScreen ? ViewUtil.getStatusBarHeight(getHostContext()) : 0;
            }
        }
    }

    /**
     * Runs last in initViews because it uses the title views and the video view created there.
     */
    protected void setupVideoAndStatusBar() {
        // video
        if (inputVideo != null && inputVideo.qpId > 0) {
            setupVideoPlayer();
        }

        setLoadOnResume(true);

        showLoadingDialog();

        // check cloud control
        if (getVideoQpId() != 0) {
            CloudControlService.getInstance().fetch(CloudControlService.Scene.Comment, getVideoQpId(), getPageExtra(), "play_comment", getStatisticParent().rpage);
        }

        // phone status bar color
        if (isPhoneLayout()) {
            // On phones the title bar and the standalone back button are pushed below the
            // transparent status bar.
            StatusBarUtils.setTransparentStatusBar(getHostActivity(), true);
            titleArea.setBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.transparent));
            ((RelativeLayout.LayoutParams) titleArea.getLayoutParams()).topMargin = ViewUtil.getStatusBarHeight(getHostContext());
            ((RelativeLayout.LayoutParams) standaloneBackButton.getLayoutParams()).topMargin = ViewUtil.getStatusBarHeight(getHostContext());
        }
    }

    /**
     * Must run after the detail has loaded; replaces an invalid server size so layout math has a
     * valid ratio.
     */
    protected void fixVideoResolution() {
        if (!detailBean.data.file.isVideoResolutionValid()) {

            // using input video info first
            if (inputVideo != null && inputVideo.width > 0 && inputVideo.height > 0) {
                detailBean.data.file.width = inputVideo.width;
                detailBean.data.file.height = inputVideo.height;
                return;
            }

            // Last fallback assumes 16:9 at screen width, for example a width of 1080 gives 1080 *
            // 9 / 16 = 607 by integer division.
            detailBean.data.file.width = screenWidth;
            detailBean.data.file.height = detailBean.data.file.width * 9 / 16;// width>height
        }
    }

    /**
     * Back closes layers in order: full screen, the comment menu, the share panel, then blocks
     * while a share is running; only then does the page release the player and let the host
     * finish.
     */
    @Override
    public boolean handleBackPressed() {

        if (fullScreen) {
            // manual = true means the back press is handled as a user toggle, which leaves full
            // screen.
            setFullScreenMode(true);
            return true;
        }

        // 评论回复弹出菜单
        if (menuView != null && menuView.isShowing()) {
            runAfterMenuDismiss(null);
            return true;
        }

        // 分享弹出面板
        if (shareView != null && shareView.isShowing()) {
            dismissFeedShare();
            return true;
        }

        if (shareView != null && shareView.isSharing()) {
            return true;
        }
        // Same teardown as finishActivity: an imported session is released and the cover restored
        // unless a subclass keeps the player.
        if (VideoPlayerUtil.hasSession(videoPlayControllerId)) {
            videoView.releaseController();
        }
        if (isCoverRestorable()) {
            videoView.setCover(getCoverUrl(), true);
        }

        return false;
    }

    /**
     * Safe to call repeatedly: the first call shows the view and creates the session, and later
     * calls only relayout and report again.
     */
    protected void setupVideoPlayer() {
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);

            reportBlockShows();

            updateVideoLayout();

            if (playSession == null) {
                playSession = createPlaySession();
                // The session is created not playing; canAutoPlay decides whether start is called
                // here.
                playSession.fullScreen = true;
                playSession.playWhenReady = false;

                // Statistics for the player use this page as rpage and the half-player block, with
                // the page's own parent kept as the extra parent.
                playSession.statisticParent = new BaseFragment.StatisticParent();
                playSession.statisticParent.rpage = getPageExtra();
                playSession.statisticParent.block = "half_player_block";
                playSession.extraStatisticParent = getStatisticParent();

                videoView.setVideoPlayParams(playSession);
                videoView.setMute(false);
                videoView.setCover(getCoverUrl(), true);
                if (canAutoPlay()) {
                    videoView.start();
                }
            }
        } else {
            updateVideoLayout();
            reportBlockShows();
        }
    }

    /**
     * The more menu needs a logged-in user and is hidden in full screen.
     */
    protected void updateMoreButtonVisibility() {
        moreButton.setVisibility(PassportService.getInstance().isLoggedIn() && !fullScreen ? View.VISIBLE : View.GONE);
    }

    /**
     * Share is shown only in full screen while playing, with a loaded detail, not under audit, and
     * either for another user's feed or for a feed whose privacy is "3".
     */
    protected void updateShareButtonVisibility() {
        shareButton.setVisibility(fullScreen &&
                videoView.getVideoPlayStage() == VideoPlayController.PlayStage.Play &&
                detailBean != null &&
                (detailBean.data.user.uid != PassportService.getInstance().getUserIdLong() ||
                        "3".equals(detailBean.data.privacy)) &&
                !isAuditing() ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies calcVideoSize to the player and tells the view the current mode and video shape; the
     * title text shows only in full screen.
     */
    protected void updateVideoLayout() {
        // video layout params
        boolean landscapeVideo = isLandscapeVideo();

        // adjust video size
        int[] lpParams = calcVideoSize();

        RelativeLayout.LayoutParams playerLP =
                (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (playerLP != null) {
            playerLP.width = lpParams[0];
            playerLP.height = lpParams[1];
            videoView.setLayoutParams(playerLP);
        }
        videoView.updateFullScreenState(fullScreen, landscapeVideo);

        // video title
        titleText.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    /**
     * Positions 0 to 2 are the header rows counted by getHeaderCount: the detail (type 100), the
     * follow list (type 101) and the detail again (type 102).
     */
    @Override
    protected BaseRvItemInfo createItemInfo(int position, List<FeedCommentListBean> pages) {
        if (position == 0) {
            return new BaseRvItemInfo(null, detailBean, 100);
        } else if (position == 1) {
            return new BaseRvItemInfo(followBean, 101);
        } else if (position == 2) {
            return new BaseRvItemInfo(null, detailBean, 102);
        }

        return null;
    }

    /**
     * Type 104 is the empty placeholder; addFakeComment removes it when the first comment is
     * added.
     */
    @Override
    protected BaseRvItemInfo createEmptyItemInfo(List<FeedCommentListBean> pages) {
        return new BaseRvItemInfo(null, null, 104);
    }

    @Override
    public void setBrightness(float brightness) {
        FeedDetailUtil.setScreenBrightness(getHostActivity(), brightness);
    }

    /**
     * Dispatches numeric actions from the item views; data is cast to the type each action sends,
     * so a wrong payload type throws ClassCastException.
     */
    @Override
    public void logObtainMessage(int action, Object data) {
        super.logObtainMessage(action, data);

        if (action == 100800) {

            onFollowClicked();
            // A false payload stops after the click; true also schedules a refresh.
            if (!(boolean) data) {
                return;
            }
            scheduleRefresh();

        } else if (action == 100802) {

            // Likes are refused while the feed is under audit.
            if (isAuditing()) {
                ReflectiveToast.makeToast(getHostContext(), R.string.feed_detail_auditing).show();
                return;
            }

            onLikeClicked();
            if (!(boolean) data) {
                return;
            }
            scheduleRefresh();

        } else if (action == 100801) {

            onShareClicked();
            return;

        } else if (action == 100806 || action == 100807) {

            // The payload is (root comment id, reply id), where a reply id of 0 means the root
            // comment itself.
            Pair<Long, Long> items = (Pair<Long, Long>) data;
            // Temporary ids belong to comments or replies only added locally, so they cannot be
            // replied to or opened in a menu yet.
            if (items.second == 0 && FeedDataFactory.isTempId(items.first)) {
                Logger.logWarning(getLogTag(), "obtainMessage : replyItemClicked : fakeCommentId");
                return;
            }

            if (items.second != 0 && FeedDataFactory.isTempId(items.second)) {
                Logger.logWarning(getLogTag(), "obtainMessage : replyItemClicked : fakeReplyId");
                return;
            }

            // Logs in first if needed; the handler runs only once the user is logged in.
            Disposable loginDisposable = ensureLoggedIn().filter((Predicate<Boolean>) loggedIn -> PassportService.getInstance().isLoggedIn()).subscribe(loggedIn -> {

                // Replying checks the same cloud-control switch as the bottom bar; the long-press
                // menu does not.
                if (action == 100806) {

                    boolean commentEnable = CloudControlService.getInstance().isEnabled(CloudControlService.Scene.Comment, getVideoQpId(), getPageExtra(), "play_comment", getStatisticParent().rpage);
                    if (!commentEnable) {
                        ReflectiveToast.makeToast(getHostContext(), R.string.feed_detail_comment_disabled).show();
                        return;
                    }

                    onReplyItemClicked(items.first, items.second);

                    if (!loggedIn) {
                        return;
                    }
                } else {

                    onReplyItemLongClicked(items.first, items.second);

                    if (!loggedIn) {
                        return;
                    }
                }

                // A refresh is scheduled only when the login flow emitted true.
                scheduleRefresh();
            });
            LifecycleDisposer.disposeOnDestroy(this, loginDisposable);
            return;
        } else if (action == 100803 || action == 100804) {

            // The payload is (user id, self trigger); a bad payload is caught and leaves uid 0,
            // which ends the branch.
            boolean selfTrigger = false;
            long uid = 0;
            try {
                Pair<Long, Boolean> pair = (Pair<Long, Boolean>) data;
                uid = pair.first;
                selfTrigger = pair.second;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (uid == 0) {
                return;
            }

            // A self-triggered tap only shows the tip and does not open the profile.
            if (selfTrigger) {
                showTipById(R.string.user_deleted_tips);
                return;
            }

            // Opens the user center, flagged as own profile when the uid matches the current user,
            // and tagged as a head or name tap; the list refreshes when that page returns a
            // result.
            String uri = DeepLinkUrls.appendStatisticParent(DeepLinkUrls.userCenterUrl(uid, uid == PassportService.getInstance().getUserIdLong()), getPageExtra(), "video_info_block", action == 100803 ? "user_head" : "nick_name");
            Disposable stateDisposable = startActivityForUriResult(uri)
                    .subscribe(result -> scheduleRefresh(), e -> Logger.logWarning(getLogTag(), "obtainMessage : userClick : startActivityForResult failed"));
            LifecycleDisposer.disposeOnDestroy(this, stateDisposable);

            return;
        } else if (action == 100808) {

            // The payload is an index into the follow list; out-of-range indexes and missing data
            // are ignored.
            int fid = (int) data;
            if (followBean == null || followBean.data == null || followBean.data.content == null || fid < 0 || fid >= followBean.data.content.size()) {
                return;
            }

            openUri(DeepLinkUrls.feedDetailUrl(followBean.data.content.get(fid).feedId));
            return;

        } else if (action == 100805) {

            // The payload is (root comment id, load or fold action).
            Pair<Long, FeedDetailItemView.ReplyLoadAction> pair = (Pair<Long, FeedDetailItemView.ReplyLoadAction>) data;
            onReplyMoreClicked(pair.first, pair.second);
            return;

        }
    }

    /**
     * Opens the reply input addressed to the tapped reply's author, or to the comment author when
     * uniqueReplyId is 0.
     */
    protected void onReplyItemClicked(long rootCommentId, long uniqueReplyId) {
        Logger.logDebug(getLogTag(), "onReplyItemClicked : " + rootCommentId + ", " + uniqueReplyId);

        Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> commentPair = findCommentItem(rootCommentId);
        if (commentPair == null) {
            Logger.logWarning(getLogTag(), "onReplyItemClicked : commentItem not found : " + rootCommentId);
            return;
        }

        // 获取被回复者的昵称
        String nickName = "";
        if (uniqueReplyId != 0L) {
            Pair<FeedReplyListBean.FeedReplyListItemBean, Integer> replyPair = findReply(commentPair.first, uniqueReplyId);
            // A reply that cannot be found leaves the nickname empty, but the input still opens.
            if (replyPair != null) {
                nickName = replyPair.first.userInfo.uname;
            }
        } else {
            nickName = commentPair.first.userInfo.uname;
        }

        // 弹出评论输入框
        showReplyInput(detailBean.data.feedId, rootCommentId, uniqueReplyId, nickName);
    }

    protected void loadFollowFeeds(long feedId, long offset, long count, FeedDetailUtil.ResponseCallback<FeedFollowBean> callback) {
        SnapApi.getInstance().getFollowFeeds(feedId, offset, count, new FollowResultCallback(this, callback));
    }

    /**
     * Shows a just-sent reply at once, without reloading: it builds a local reply, links the
     * replied-to user, bumps both counters and puts it at the top of the comment's reply state.
     */
    protected void addFakeReply(long commentId, long replyToId, long replyId, String content) {
        Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> commentPair = findCommentItem(commentId);
        if (commentPair == null) {
            Logger.logWarning(getLogTag(), "fakeReplyData : commentItem not found : " + commentId);
            return;
        }

        FeedCommentListBean.FeedCommentListItemBean commentItem = commentPair.first;
        int itemPosition = commentPair.second;

        Logger.logDebug(getLogTag(), "fakeReplyData : " + commentId + ", " + replyToId + ", " + replyId + ", " + itemPosition + ", " + content);

        FeedReplyListBean.FeedReplyListItemBean replyItem = FeedDataFactory.createReply(commentId, replyToId, replyId, content);

        // replyToId 0 means the reply answers the root comment, so its author becomes the
        // replied-to user.
        if (replyToId == 0) {

            if (replyItem.replyUserInfo == null) {
                replyItem.replyUserInfo = new FeedCommentListBean.FeedCommentListItemUserBean();
            }
            replyItem.replyUserInfo.uname = commentItem.userInfo.uname;
            replyItem.replyUserInfo.uid = commentItem.userInfo.uid;

        } else {

            Pair<FeedReplyListBean.FeedReplyListItemBean, Integer> replyPair = findReply(commentItem, replyToId);
            // When the target reply is gone the local reply is still added, without replied-to
            // user info.
            if (replyPair == null) {
                Logger.logWarning(getLogTag(), "fakeReplyData : replyToItem not found : " + replyToId);
            } else {

                if (replyItem.replyUserInfo == null) {
                    replyItem.replyUserInfo = new FeedCommentListBean.FeedCommentListItemUserBean();
                }
                replyItem.replyUserInfo.uname = replyPair.first.userInfo.uname;
                replyItem.replyUserInfo.uid = replyPair.first.userInfo.uid;

            }

        }

        // update interaction info
        detailBean.data.interaction.commentCount++;
        commentItem.replyCount++;

        // update folded detail state
        ReplyState replyState = replyStates.get(commentId);
        if (replyState == null) {
            replyState = FeedDetailUtil.createDetailState(commentItem);
            replyStates.put(commentId, replyState);
        }
        replyState.replies.add(0, replyItem);
        // Raising visibleCount keeps the new reply visible without pushing an older reply out of
        // view.
        replyState.visibleCount++;

        // refresh header and comment items
        notifyItemChanged(0);
        notifyItemChanged(itemPosition);
    }

    /**
     * Wraps the list callback in CommentListCallback, which also receives this fragment.
     */
    protected void loadFeedComments(long feedId, long cursor, DataCallback<List<FeedCommentListBean>> callback) {
        SnapApi.getInstance().getFeedComments(feedId, cursor, new CommentListCallback(this, callback));
    }

    /**
     * The initial cursor loads the feed detail first and its callback continues with comments; any
     * other cursor loads comments of the loaded feed.
     */
    @Override
    protected void loadPage(long cursor, DataCallback<List<FeedCommentListBean>> callback) {
        if (cursor == getInitialCursor()) {
            loadFeedDetail(inputFeedId, new FeedDetailLoadCallback(this, cursor, callback));
        } else {

            requestFeedCommentInfo(detailBean.data.feedId, cursor, callback);
        }
    }

    /**
     * Expands or folds one comment's replies. Load reveals 6 more, using cached replies when there
     * are enough and requesting a page otherwise; Fold collapses to at most 2.
     */
    protected void onReplyMoreClicked(long rootCommentId, FeedDetailItemView.ReplyLoadAction action) {
        Logger.logDebug(getLogTag(), "onReplyMoreClicked : " + rootCommentId + ", " + action);

        Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> commentPair = findCommentItem(rootCommentId);
        if (commentPair == null) {
            Logger.logWarning(getLogTag(), "onReplyMoreClicked : commentItem not found : " + rootCommentId);
            return;
        }

        FeedCommentListBean.FeedCommentListItemBean commentItem = commentPair.first;
        int itemPosition = commentPair.second;

        ReplyState replyState = replyStates.get(rootCommentId);
        if (replyState == null) {
            replyState = FeedDetailUtil.createDetailState(commentItem);
            replyStates.put(rootCommentId, replyState);
        }

        if (action == FeedDetailItemView.ReplyLoadAction.Load) {

            // For example, visibleCount 2 and replyCount 20 give 8; with 2 local, 3 embedded and 0
            // folded replies only 5 are cached, so a page is fetched.
            int visibleCount = Math.min(replyState.visibleCount + 6, commentItem.replyCount);

            if (visibleCount <= replyState.replies.size() + commentItem.replies.size() + replyState.foldedReplies.size()) {

                replyState.visibleCount = visibleCount;
                notifyItemChanged(itemPosition);
            } else {

                replyState.loading = true;

                // The ids already held by the comment are sent with the request, starting at the
                // stored reply cursor.
                long[] replyIds = FeedDetailUtil.getReplyIds(commentItem);
                long offset = replyState.cursor;
                SnapApi.getInstance().getFeedReplies(detailBean.data.feedId, rootCommentId, replyIds, offset, new ReplyMoreCallback(this, rootCommentId, action, offset));
            }
        } else if (action == FeedDetailItemView.ReplyLoadAction.Fold) {

            // Folding keeps up to two replies visible, matching a comment with fewer replies.
            int replyCount = Math.min(2, commentItem.replyCount);
            replyState.visibleCount = replyCount;

            // The scroll check runs 5 ms later on the main thread, after the fold has redrawn; it
            // scrolls back only when the comment row is now above the first visible item.
            LifecycleDisposer.disposeOnDestroy(this,
                    Observable.just(itemPosition).
                            delay(5L, TimeUnit.MILLISECONDS).
                            observeOn(AndroidSchedulers.mainThread()).
                            filter((Predicate<Integer>) ignore -> isActivityAlive()).
                            subscribe((Consumer<Integer>) pos -> {
                                if (getRecyclerView().getView().getLayoutManager() instanceof LinearLayoutManager &&
                                        ((LinearLayoutManager) getRecyclerView().getView().getLayoutManager()).findFirstVisibleItemPosition() > pos) {
                                    getRecyclerView().recyclerView.scrollToPosition(pos);
                                }
                            }));
        }

        // Runs for both actions; the cached Load path therefore notifies this row twice.
        notifyItemChanged(itemPosition);
    }

    protected void loadFeedDetail(long feedId, FeedDetailUtil.ResponseCallback<FeedDetailBean> callback) {
        SnapApi.getInstance().getFeedDetail(feedId, new FeedDetailResultCallback(this, callback));
    }

    /**
     * Adds a just-sent root comment as the first comment row, right after the three headers.
     */
    protected void addFakeComment(long commentId, String content) {
        final int feedCommentIndex = getHeaderCount();
        // The empty placeholder is removed only when it is the single row after the headers, for
        // example 4 items with type 104 at index 3.
        if (getItems().size() == feedCommentIndex + 1 && getItems().get(feedCommentIndex).getViewType() == 104) {
            getItems().remove(feedCommentIndex);
        }
        // The new row uses view type 103 like server comments, so isSameItem matches it by id.
        detailBean.data.interaction.commentCount++;
        BaseRvItemInfo commentItem = new BaseRvItemInfo(null, FeedDataFactory.createComment(commentId, content), 103);
        getItems().add(feedCommentIndex, commentItem);

        updateView();
    }

    /**
     * Creates the panel on first use and reuses it; a call while it is showing is ignored.
     */
    protected void showFeedShare(long feedId, String title, String description) {
        if (shareView != null && shareView.isShowing()) {
            return;
        }

        if (shareView == null) {
            shareView = new FeedShareView(this, getPageLayout());
        }

        shareView.setShareInfo(feedId, title, description);

        if (!shareView.isShowing()) {
            shareView.showWithAnimation();
        }
    }

    /**
     * Builds the page in order: sizes, arguments, title buttons, the video view, layouts, the
     * bottom bar, title animations, the orientation listener and finally the video and status-bar
     * setup.
     */
    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);

        setBodyBackgroundColor(SnapApplication.getInstance().getResources().getColor(R.color.color14));

        screenHeight = DisplayUtils.getScreenHeight(SnapApplication.getInstance()); // full size of screen
        // Fixed 180dp player height, the same as the initial height of the video view's layout
        // params.
        fixedVideoHeight = ViewUtil.dpToPx(SnapApplication.getInstance(), 180.0F);
        halfScreenHeight = screenHeight / 2;

        // 阅读入参
        readArguments();
        Logger.logDebug(getLogTag(), "initView : inputFeedId : " + inputFeedId + ", " + openCommentOnLoad + ", " + inputCommentId + ", " + videoPlayControllerId);
        // A deep-linked comment starts the page search with an empty accumulator.
        if (inputCommentId > 0) {
            commentPages.clear();
        }

        // 标题返回按钮
        standaloneBackButton = getTitleLayout().findViewById(R.id.feed_detail_title_left_btn_standalone);
        standaloneBackButton.setOnClickListener(v -> finishActivity());

        // 自定义返回按钮
        titleLeftButton = getTitleLayout().findViewById(R.id.feed_detail_title_left_btn);
        // The inner back button is only enabled in full screen, where it leaves full screen
        // instead of finishing.
        titleLeftButton.setOnClickListener(v -> setFullScreenMode(true));

        // 查看更多信息
        moreButton = getTitleLayout().findViewById(R.id.feed_detail_title_more);
        // The more menu is told whether the feed is the current user's; if the feed becomes
        // invalid there, the page closes while its activity is still alive.
        moreButton.setOnClickListener(v -> FeedInfoManager.getInstance().showMoreMenu(this, getPageLayout(), detailBean.data.feedId, detailBean.data.user.uid == PassportService.getInstance().getUserIdLong(), invalidFragment -> {
            if (isActivityAlive()) {
                finishActivity();
            }
        }));
        shareButton = getTitleLayout().findViewById(R.id.feed_detail_title_share);
        shareButton.setOnClickListener(v -> {
            showSharePanel(detailBean.data.feedId, detailBean.data.title, detailBean.data.description);
        });

        // video view
        videoView = createVideoView();
        RelativeLayout.LayoutParams videoLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ViewUtil.dpToPx(SnapApplication.getInstance(), 180.0F));
        videoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((RelativeLayout) getTitleLayout().findViewById(R.id.feed_detail_title_root)).addView(videoView, 0, videoLp);
        videoView.setVisibility(View.GONE);
        videoView.setCallback(this);

        titleArea = getTitleLayout().findViewById(R.id.feed_detail_title_area);
        titleText = (TextView) getTitleLayout().findViewById(R.id.feed_detail_title_text);

        // Reusing the previous page's controller keeps playback going across the page change.
        if (VideoPlayerUtil.hasSession(videoPlayControllerId)) {
            videoView.importVideoPlayController(VideoPlayerUtil.getSession(videoPlayControllerId));
        }

        // pager layout
        RelativeLayout.LayoutParams commentLp = (RelativeLayout.LayoutParams) getBodyLayout().getLayoutParams();
        // The 48dp bottom margin keeps the last comments above the bottom comment bar.
        if (commentLp != null) {
            commentLp.bottomMargin = ViewUtil.dpToPx(SnapApplication.getInstance(), 48.0F);
            getBodyLayout().setLayoutParams(commentLp);
        }

        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) getTitleLayout().getLayoutParams();
        if (titleLp != null) {
            titleLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            getTitleLayout().setLayoutParams(titleLp);
        }

        // init bottom comment area
        initBottomComment();

        // The title area slides 48dp down into place when shown and 48dp up when hidden, each over
        // 300 ms.
        titleShowAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -ViewUtil.dpToPx(SnapApplication.getInstance(), 48.0F),
                Animation.ABSOLUTE, 0);
        titleShowAnimation.setDuration(300L);
        titleShowAnimation.setAnimationListener(new ShowAnimationListener(this));
        titleHideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -ViewUtil.dpToPx(SnapApplication.getInstance(), 48.0F));
        titleHideAnimation.setDuration(300L);
        titleHideAnimation.setAnimationListener(new HideAnimationListener(this));

        orientationListener = new FeedDetailActionListener(this, getHostContext());
        FeedDetailUtil.setOrientationListenerEnabled(orientationListener, true);

        Logger.logDebug(getLogTag(), "initView : isRotationEnabled = " + ScreenOrientationListener.isAutoRotateOn(getHostContext()));

        // apply video setting
        setupVideoAndStatusBar();
    }

    /**
     * With system auto-rotate on and a landscape video, turning the device to landscape, or any
     * change while in full screen, goes through the sensor-driven path of setFullScreenMode.
     */
    protected void onOrientationChanged(ScreenOrientationListener.ScreenOrientation orientation) {
        Logger.logDebug(getLogTag(), "onOrientationChanged = " + orientation);

        if (ScreenOrientationListener.isAutoRotateOn(getHostContext()) && isLandscapeVideo() &&
                (fullScreen ||
                        orientation == ScreenOrientationListener.ScreenOrientation.Landscape_Left ||
                        orientation == ScreenOrientationListener.ScreenOrientation.Landscape_Right)) {

            setFullScreenMode(false);
        }
    }

    @Override
    public void onPlayStageChanged(VideoPlayController.PlayStage stage) {

    }

    /**
     * Prunes reply state, lets the base class rebuild the rows, then applies detail-dependent UI
     * and the one-shot deep-link actions.
     */
    @Override
    protected void refreshData(RefreshMode mode, List<FeedCommentListBean> dataList, boolean hasMore) {
        // Late responses after the activity is gone are dropped here.
        if (!isActivityAlive()) {
            Logger.logWarning(getLogTag(), "refreshData : fragment invalid");
            return;
        }

        if (mode == RefreshMode.Reset) {
            replyStates.clear();
        } else if (mode == RefreshMode.Merge) {

            for (FeedCommentListBean pageData : dataList) {
                if (pageData == null || pageData.data == null || pageData.data.content == null) {
                    continue;
                }
                for (FeedCommentListBean.FeedCommentListItemBean commentItem : pageData.data.content) {
                    // Locally stored replies of each reloaded comment are cleared; folded replies
                    // and visibleCount are kept.
                    ReplyState replyState = replyStates.get(commentItem.id);
                    if (replyState != null) {
                        replyState.replies.clear();
                    }
                }
            }
        }

        super.refreshData(mode, dataList, hasMore);

        // Runs on every refresh; a repeated registration throws and the exception is ignored, so
        // only the first one takes effect.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {

        }

        if (detailBean != null) {
            fixVideoResolution();
            videoView.showTimeHint(detailBean.data.feedId, detailBean.data.title, detailBean.data.description);
            titleText.setText(detailBean.data.title);
        }

        // Runs after the detail is known so the player can start even when no input video id was
        // given.
        setupVideoPlayer();

        updateMoreButtonVisibility();
        updateShareButtonVisibility();

        if (fullScreen) {
            getBottomLayout().setVisibility(View.GONE);
        }

        // A deep-linked comment opens the reply input for it through the same action path as a
        // tap; otherwise the bottom input is clicked, which runs the full login and audit checks.
        if (openCommentOnLoad && !fullScreen) {
            if (inputCommentId > 0) {
                logObtainMessage(100806, new Pair<>(inputCommentId, 0L));
            } else {
                bottomCommentArea.findViewById(R.id.feed_detail_bottom_comment_input).performClick();
            }
        }
        openCommentOnLoad = false;
        if (inputCommentId > 0) {
            // Finds the adapter position of the deep-linked comment and scrolls to it; nothing
            // happens when it is not in the loaded pages.
            int pos = -1;
            for (int i = 0; i < getItems().size(); ++i) {
                BaseRvItemInfo base = getItems().get(i);
                if (base.getData() instanceof FeedCommentListBean.FeedCommentListItemBean) {
                    FeedCommentListBean.FeedCommentListItemBean item = (FeedCommentListBean.FeedCommentListItemBean) base.getData();
                    if (item.id == inputCommentId) {
                        pos = i;
                        break;
                    }
                }
            }
            if (pos >= 0) {
                getRecyclerView().recyclerView.scrollToPosition(pos);
            }
        }
        inputCommentId = -1;

        commentPages.clear();
    }

    /**
     * Comment rows are the same item when their ids match; rows of any other type are the same
     * whenever the types match.
     */
    @Override
    protected boolean isSameItem(BaseRvItemInfo oldInfo, BaseRvItemInfo newInfo) {
        if (oldInfo.getViewType() == newInfo.getViewType()) {
            if (oldInfo.getViewType() == 103) {
                FeedCommentListBean.FeedCommentListItemBean commentOldItem = (FeedCommentListBean.FeedCommentListItemBean) oldInfo.getData();
                FeedCommentListBean.FeedCommentListItemBean commentNewItem = (FeedCommentListBean.FeedCommentListItemBean) newInfo.getData();
                return commentOldItem.id == commentNewItem.id;
            }
            return true;
        }
        return false;
    }

    public ReplyState getReplyState(long commentId) {
        return replyStates.get(commentId);
    }

    /**
     * Turns each page's comments into one type 103 row; pages with no content list are skipped.
     */
    @Override
    protected List<BaseRvItemInfo> convertToItems(List<FeedCommentListBean> pages) {
        List<BaseRvItemInfo> result = new ArrayList<>();
        if (pages == null) {
            return result;
        }
        for (FeedCommentListBean page : pages) {
            if (page.data.content == null) {
                continue;
            }
            for (int i = 0; i < page.data.content.size(); ++i) {
                BaseRvItemInfo commentItem = new BaseRvItemInfo(null, page.data.content.get(i), 103);
                result.add(commentItem);
            }
        }
        return result;
    }

    /**
     * Stores the real video size reported by the player in both size sources, so later layout and
     * orientation decisions use it.
     */
    @Override
    public void onPlayProgress(int videoWidth, int videoHeight) {
        Logger.logDebug(getLogTag(), "onVideoSizeChanged : " + videoWidth + ", " + videoHeight);
        if (detailBean != null) {
            detailBean.data.file.width = videoWidth;
            detailBean.data.file.height = videoHeight;
        }

        if (inputVideo != null) {
            inputVideo.width = videoWidth;
            inputVideo.height = videoHeight;
        }

        updateVideoLayout();
    }

    /**
     * Opens a copy menu plus delete for the user's own comment or reply, or report for anyone
     * else's.
     */
    protected void onReplyItemLongClicked(long rootCommentId, long uniqueReplyId) {
        Logger.logDebug(getLogTag(), "onReplyItemLongClicked : " + rootCommentId + ", " + uniqueReplyId);

        Pair<FeedCommentListBean.FeedCommentListItemBean, Integer> commentPair = findCommentItem(rootCommentId);
        if (commentPair == null) {
            Logger.logWarning(getLogTag(), "onReplyItemLongClicked : commentItem not found : " + rootCommentId);
            return;
        }

        String replyContent;
        boolean deleteAction = false;
        if (uniqueReplyId != 0) {
            Pair<FeedReplyListBean.FeedReplyListItemBean, Integer> pair = findReply(commentPair.first, uniqueReplyId);
            if (pair == null) {
                Logger.logWarning(getLogTag(), "onReplyItemLongClicked : reply not found : " + rootCommentId + ", " + uniqueReplyId);
                return;
            }

            // Delete is offered only when the target's author is the current user.
            deleteAction = pair.first.userInfo.uid == PassportService.getInstance().getUserIdLong();
            replyContent = pair.first.content;
        } else {

            deleteAction = commentPair.first.userInfo.uid == PassportService.getInstance().getUserIdLong();
            replyContent = commentPair.first.content;
        }

        final boolean deleteActionFlag = deleteAction;

        // Checked after the lookups; when a menu is already open the long press does nothing.
        if (menuView != null && menuView.isShowing()) {
            return;
        }

        String actionTitle = SnapApplication.getInstance().getString(deleteAction ? R.string.feed_detail_menu_delete : R.string.feed_detail_menu_report);

        String typeName = SnapApplication.getInstance().getString(uniqueReplyId != 0 ? R.string.feed_detail_reply_title : R.string.feed_detail_comment_title);

        // A new menu is built on every long press, replacing the previous reference.
        menuView = new MenuView(this, getPageLayout());
        menuView.addItem(R.string.feed_detail_menu_copy, v -> {
            SystemUtil.copyToClipboard(replyContent);
            ReflectiveToast.makeToast(getHostContext(), R.string.feed_detail_menu_copy_succeed).show();
            runAfterMenuDismiss(null);
        });
        menuView.addItem(actionTitle, v -> {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getHostContext());
            builder.setTitle(String.format(SnapApplication.getInstance().getString(R.string.feed_detail_confirm_tip), actionTitle, typeName));
            // The confirm button runs delete or report with the ids captured here.
            builder.setThirdButton(String.format(SnapApplication.getInstance().getString(R.string.feed_detail_confirm_ok), actionTitle), (dialog, which) -> {
                if (alertDialog != null)
                    alertDialog.dismiss();

                if (deleteActionFlag)
                    deleteComment(rootCommentId, uniqueReplyId, typeName);
                else {
                    reportComment(rootCommentId, uniqueReplyId, typeName);
                }
            });
            builder.setFirstButton(R.string.common_cancel, (dialog, which) -> {
                if (alertDialog != null)
                    alertDialog.dismiss();
            });
            // The extra message is shown only when deleting a root comment, not a reply.
            if (deleteActionFlag && uniqueReplyId == 0L) {
                builder.setMessage(R.string.feed_detail_confirm_msg);
            }
            alertDialog = builder.create();
            alertDialog.show();

            runAfterMenuDismiss(null);
        });

        menuView.populateButtons();

        if (!menuView.isShowing()) {
            menuView.showWithAnimation();
        }
    }

    /**
     * Only a reply that succeeded and was stored is added locally.
     */
    protected void showReplyInput(long feedId, long commentId, long uniqueReplyId, String nick) {
        commentSender.showInput(feedId, commentId, uniqueReplyId, nick, true, this, (suc, updated, commentId1, replyToId1, inputText, comment, replyId1) -> {
            if (suc && updated) {
                addFakeReply(commentId1, replyToId1, replyId1, comment);
            }
        });
    }

    /**
     * With a deep-linked comment, pages are fetched one after another into commentPages until one
     * contains the comment or no page follows, and all of them are then delivered together.
     */
    protected void requestFeedCommentInfo(long feedId, long cursor, DataCallback<List<FeedCommentListBean>> callback) {
        Logger.logDebug(getLogTag(), "requestFeedCommentInfo : " + feedId + ", " + cursor + ", " + inputCommentId);

        // The caller always sees success; hasMore is true only when the load succeeded and the
        // server reported more.
        DataCallback<List<FeedCommentListBean>> pageCallback = (successed, pageList, hasMore) -> callback.onResult(true, pageList, successed && hasMore);

        DataCallback<List<FeedCommentListBean>> targetCallback = pageCallback;
        if (inputCommentId > 0) {
            targetCallback = (succeed, pageList, hasMore) -> {
                boolean firstPage = true;
                if (succeed && pageList != null) {
                    commentPages.addAll(pageList);
                    // With no further pages, or after a failed load, firstPage stays true and what
                    // was gathered is delivered.
                    if (hasMore) {
                        firstPage = false;
                        for (FeedCommentListBean pageInfo : pageList) {
                            if (pageInfo.data == null || pageInfo.data.content == null || pageInfo.data.content.size() == 0) {
                                continue;
                            }
                            boolean foundComment = false;
                            for (FeedCommentListBean.FeedCommentListItemBean commentItem : pageInfo.data.content) {
                                if (commentItem.id == inputCommentId) {
                                    foundComment = true;
                                    break;
                                }
                            }
                            if (foundComment) {
                                firstPage = true;
                                break;
                            }
                        }
                    }
                }

                Logger.logDebug(getLogTag(), "requestCommentInfo : " + cursor + ", " + firstPage);

                // For example, page 1 with more pages and without the comment triggers the next
                // request; page 2 containing it delivers pages 1 and 2 together.
                if (firstPage) {
                    pageCallback.onResult(true, commentPages, succeed && hasMore);
                } else {
                    requestFeedCommentInfo(feedId, getNextCursor(), callback);
                }
            };
        }

        loadFeedComments(feedId, cursor, targetCallback);
    }

    /**
     * Opens the comment input pre-filled with the given text. On success it counts the send and,
     * if stored, inserts the comment locally and scrolls to the first comment row.
     */
    protected void sendComment(long feedId, String comment) {
        commentSender.showInputWithText(feedId, 0L, 0L, "", true, comment, this, (successed, updated, feedId1, commentId1, inputText, comment1, extra) -> {
            Logger.logDebug(getLogTag(), "invokeComment : " + successed + ", " + updated + ", " + feedId1 + ", " + commentId1 + ", " + extra);
            if (successed) {

                StatisticsTracker.getInstance().reportPageShowBasic(getPageName(), getPageExtra(), "play_comment", "send_comment");

                if (updated) {
                    addFakeComment(extra, comment1);
                    getRecyclerView().recyclerView.scrollToPosition(getHeaderCount());
                }
            } else {
                // A failed but updated result is posted on the event bus as a comment item with
                // the current user's id and nickname.
                if (updated) {
                    UiCommentInfo info = new UiCommentInfo(PassportService.getInstance().getUserIdLong(), feedId, PassportService.getInstance().getNickname(), comment1);
                    EventBus.getDefault().post(new CommentItem(info));
                }
            }
        });
        // Counted when the input is opened, before the result arrives.
        StatisticsTracker.getInstance().reportPageShowBasic(getPageName(), getPageExtra(), "play_comment", "add_comment");
    }

    protected void showSharePanel(long feedId, String title, String desc) {
        if (isLandscapeVideo()) {
            showHorizontalShare(feedId, title, desc);
        } else {
            showFeedShare(feedId, title, desc);
        }
    }

    protected void showHorizontalShare(long feedId, String title, String desc) {
        if (horizontalShareView != null && horizontalShareView.isShowing()) {
            return;
        }

        if (horizontalShareView == null) {
            horizontalShareView = new HorizontalShareView(this, getPageLayout());
        }

        horizontalShareView.setShareInfo(feedId, title, desc);

        if (!horizontalShareView.isShowing()) {
            horizontalShareView.showWithAnimation();
        }
    }

    @Override
    public void onReport(String block, String subRseat) {
        StatisticsTracker.getInstance().reportPageShowBasic(getPageName(), getPageExtra(), block, subRseat);
    }

    /**
     * Only acts in full screen: showing the player controls hides the share button and panels,
     * hiding them brings the button back when a detail exists and the feed is not under audit.
     */
    @Override
    public void onControlsToggle(boolean visible) {
        if (!fullScreen) {
            return;
        }

        if (visible) {
            shareButton.setVisibility(View.GONE);

            dismissShareViews();
        } else {
            shareButton.setVisibility(detailBean != null && !isAuditing() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean isEmptyResult(List<FeedCommentListBean> dataList) {
        for (BaseRvItemInfo itemInfo :
                getItems()) {
            if (itemInfo != null && itemInfo.getViewType() == 103) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void updateFollow(boolean playing) {
        Logger.logDebug(getLogTag(), "onPlayStatusChanged : " + playing);
        setKeepScreenOn(playing);
    }

    /**
     * Animates only when the title area's visibility does not already match the new mode.
     */
    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        if (fullScreen && titleArea.getVisibility() != View.VISIBLE) {
            titleArea.startAnimation(titleShowAnimation);
        } else if (!fullScreen && titleArea.getVisibility() == View.VISIBLE) {
            titleArea.startAnimation(titleHideAnimation);
        }
    }

    @Override
    public boolean isFollowing() {
        return FeedDetailUtil.isSelf(detailBean);
    }

    /**
     * Unregisters from the event bus, releases the player and stops orientation events before the
     * base teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        videoView.release();

        OrientationEventListener orientationEventListener = orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        super.onDestroy();
    }

    @Override
    public boolean isLoadingAllowed() {
        return FeedDetailUtil.isFollowed(detailBean);
    }

    @Override
    public boolean isPlaying() {
        return fullScreen;
    }

    /**
     * The player sleeps and orientation events stop while the page is not visible; onResume
     * reverses both.
     */
    @Override
    public void onPause() {
        super.onPause();

        videoView.sleep();

        OrientationEventListener orientationEventListener = orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    @Override
    public void onFullScreenClick() {
        setFullScreenMode(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        videoView.wakeup();

        OrientationEventListener orientationEventListener = orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }

        // A deferred refresh runs once on return to the page.
        if (needsRefresh) {
            needsRefresh = false;
            scheduleRefresh();
        }

        KeyboardUtils.hideKeyboard(getHostActivity());
    }

    protected void showTipById(int id) {
        runOnUiThreadSafe(new FeedDetailToastTask(this, id));
    }

    @Override
    public float getBrightness() {
        return FeedDetailUtil.getScreenBrightness(getHostActivity());
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.item_feed_detail_bottom;
    }

    /**
     * When the headset state becomes None while a video is in the Play stage but paused, and the
     * volume is above 1%, playback is toggled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadsetStatusChanged(SystemInfoService.HeadsetState headsetState) {
        Logger.logDebug(getLogTag(), "onHeadsetStatusChanged : " + headsetState);
        if (headsetState == SystemInfoService.HeadsetState.None &&
                videoView.getVideoPlayStage() == VideoPlayController.PlayStage.Play &&
                !videoView.isPlaying() && SystemInfoService.getInstance().getVolumeRatio() > 0.01f) {

            videoView.togglePlayPause(true);
        }
    }

    @Override
    protected int getOverlayLayoutId() {
        return R.layout.item_feed_detail_title;
    }

    @Override
    protected long getInitialCursor() {
        return 0;
    }

    /**
     * Toggles full screen. Portrait videos only flip the flag; landscape videos also lock the
     * screen orientation, and the sensor-driven path may keep full screen and only re-lock the
     * orientation.
     */
    protected void setFullScreenMode(boolean manual) {
        int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        Activity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        if (isLandscapeVideo()) {

            // 评论输入时，禁止切换
            if (!commentSender.isInputShowing()) {
                if (fullScreen) {
                    if (manual) {
                        fullScreen = !fullScreen;
                    } else {

                        // Sensor-driven while in full screen: a device held in portrait leaves
                        // full screen, otherwise full screen stays and the orientation follows the
                        // device side.
                        if (orientationListener.getOrientation() == ScreenOrientationListener.ScreenOrientation.Portrait) {
                            fullScreen = !fullScreen;
                        } else {
                            targetOrientation = orientationListener.getOrientation() == ScreenOrientationListener.ScreenOrientation.Landscape_Right ?
                                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE :
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        }
                    }
                } else {
                    // Entering full screen picks reverse landscape when the device is turned
                    // right, and normal landscape otherwise.
                    targetOrientation = orientationListener.getOrientation() == ScreenOrientationListener.ScreenOrientation.Landscape_Right ?
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    fullScreen = !fullScreen;
                }
            }

            activity.setRequestedOrientation(targetOrientation);
        } else {
            fullScreen = !fullScreen;
        }

        applyScreenMode();
    }

    @Override
    protected int getHeaderCount() {
        return 3;
    }

    /**
     * Logged-out users leave full screen before the login flow; once logged in, the follow toggles
     * and a true login result also schedules a refresh.
     */
    @Override
    public void onFollowClick() {
        if (detailBean == null) {
            Logger.logWarning(getLogTag(), "onVideoFollowClicked : feedDetailBean == null !");
        } else {
            if (fullScreen && !PassportService.getInstance().isLoggedIn()) {
                setFullScreenMode(true);
            }

            Disposable disposable = ensureLoggedIn()
                    .filter((Predicate<Boolean>) loggedIn -> PassportService.getInstance().isLoggedIn())
                    .subscribe(loggedIn -> {

                        onFollowClicked();
                        if (loggedIn) {
                            scheduleRefresh();
                        }
                    });
            LifecycleDisposer.disposeOnDestroy(this, disposable);
        }
    }

    @Override
    protected long getNextCursor() {
        return nextCursor;
    }

    /**
     * Returns width and height for the player: full screen fills both, a windowed landscape video
     * keeps its ratio at screen width, and a portrait video takes half the screen height.
     */
    protected int[] calcVideoSize() {
        int[] lpParams = {RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT};

        boolean landscapeVideo = isLandscapeVideo();
        lpParams[0] = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (fullScreen) {
            lpParams[1] = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            if (landscapeVideo) {
                if (detailBean != null && detailBean.data.file.isVideoResolutionValid()) {
                    // For example, a 1080px screen and a 1920x1080 video give 1080 / 1920 * 1080 =
                    // 607.5, truncated to 607.
                    lpParams[1] = (int) ((float) screenWidth / detailBean.data.file.width * detailBean.data.file.height);
                } else {
                    if (inputVideo != null) {
                        lpParams[1] = (int) ((float) screenWidth / inputVideo.width * inputVideo.height);
                    } else {

                        Logger.logWarning(getLogTag(), "calVideoViewLayoutParams : invalid videoWidth");
                        lpParams[1] = halfScreenHeight;
                    }
                }
            } else {
                // For example, a screen height of 2340 gives 1170.
                lpParams[1] = halfScreenHeight;
            }
        }

        return lpParams;
    }

    /**
     * Under audit the session plays the local file from the input video; otherwise it plays by the
     * video id as text.
     */
    protected VideoPlayController.PlaySession createPlaySession() {
        // local video while auditing
        if (isAuditing() && inputVideo != null) {
            return new VideoPlayController.PlaySession("", "", inputVideo.localVideoPath);
        }

        // qipu id
        return new VideoPlayController.PlaySession(String.valueOf(getVideoQpId()), "", "");
    }

    protected FeedDetailVideoPlayView createVideoView() {
        return new FeedDetailVideoPlayView(getHostContext());
    }

    /**
     * Returns 0 when the detail or its user is not loaded.
     */
    public long getAuthorUid() {
        return detailBean != null && detailBean.data.user != null ? detailBean.data.user.uid : 0;
    }

    /**
     * Under audit the input cover wins; otherwise the detail's static cover, then the input cover,
     * else null.
     */
    protected String getCoverUrl() {
        InputVideoInfo info;
        return isAuditing() && (info = inputVideo) != null ?
                info.coverUrl :
                detailBean != null ?
                        detailBean.data.file.staticCoverUrl :
                        inputVideo != null ?
                                inputVideo.coverUrl :
                                null;
    }
}
