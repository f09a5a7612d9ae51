/*
 * Binds one UiFeedInfo to a feed card in a recycler list: author row, title, video stub, like and
 * comment counts, follow button and a one-line reply preview. initView looks up each child view
 * once and registers the video stub with the shared FeedListViewCtrl. setView then fills those
 * views from getData() on every bind and chooses between a recommend layout (close button, follow
 * toggle) and a followed-feed layout (menu, timestamp). Clicks go to small action classes that get
 * this view and the bound feed and can call back into the package-private helpers such as
 * clickStatistic, follow, setFollow, gotoFeedDetail and showUnfollowDialog.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.feedlist.InteractionBean;
import com.iqiyi.snap.service.player.VideoPlayController;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;
import com.iqiyi.snap.ui.feed.item.FeedDetailItemView;
import com.iqiyi.snap.ui.feed.utils.BossUtil;
import com.iqiyi.snap.ui.home.bean.UiFeedInfo;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;
import com.iqiyi.snap.ui.home.view.FeedVideoPlayViewStub;
import com.iqiyi.snap.ui.usercenter.UserCenterFragment;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.DisplayUtils;
import com.iqiyi.snap.utils.PicUtil;
import com.iqiyi.snap.utils.ViewUtil;
import app.statistic.StatisticsTracker;
import app.feed.data.FeedDataManager;
import app.feed.data.FeedInfoConverter;
import app.feed.data.HomeViewFlags;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedItemView extends BaseRvItemView  {
    /**
     * Static set of feed ids whose block-show event was already sent, shared by every
     * FeedItemView. Each id is reported at most once while the class is loaded, however often
     * cards are rebound. Only setView adds to it, and nothing removes entries.
     */
    private static final Set<Long> statisticFeedIdCache = new HashSet<>();
    private RelativeLayout rl_interaction;
    private FeedVideoPlayViewStub feedVideoPlayView;
    private RoundImageView iv_header, iv_follow;
    private RelativeLayout rl_user, rl_follow;
    private TextView tv_name, tv_time, tv_feed_title, tv_commentCount;
    /**
     * Package-private, unlike most views here, so other classes in this package can reach it.
     */
    TextView tv_follow;
    private CardView rl_center;
    TextView tv_likeCount;
    private ImageView iv_menu, iv_comment, iv_share, iv_close, iv_point;
    ImageView iv_like;
    private RelativeLayout rl_commentCount, rl_comment, rl_commentContent, rl_addComment;
    /**
     * Holder for the reply preview under the comment row, created in initView from the same root.
     */
    private FeedItemView.CommentReplyHolder commentReplyView;
    LottieAnimationView iv_followSwitch, lav_like;
    /**
     * Video id now loaded into feedVideoPlayView. It starts at 0, and setView compares it so the
     * play session is rebuilt only when a rebound card shows a different video.
     */
    private long qipuId;
    /**
     * Last dialog built by showUnfollowDialog. It is kept so that a second request is ignored
     * while this one is still showing.
     */
    UiAlertDialog unfollowDialog;

    public FeedItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public FeedItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    /**
     * Reports a click under the block that getBlock picks for the current data.
     */
    final void clickStatistic(String action) {
        clickStatistic(getBlock(), action);
    }

    /**
     * Sends a click event with the page name, page extra and list position. The video id and
     * recommendInfo are sent only when a UiFeedInfo with a video is bound, otherwise null, so the
     * call also works on an unbound card.
     */
    final void clickStatistic(String block, String action) {
        UiFeedInfo uiFeedInfo = (UiFeedInfo) getData();
        StatisticsTracker.getInstance().reportRseatClick(
                getFragment().getPageName(),
                getFragment().getPageExtra(),
                block,
                action,
                String.valueOf(getPosition()),
                uiFeedInfo != null && uiFeedInfo.video != null ? String.valueOf(uiFeedInfo.video.qipuId) : null,
                uiFeedInfo != null ? uiFeedInfo.recommendInfo : null,
                null);
    }

    /**
     * Starts a follow or unfollow request by asking FeedDataManager to set follow to the inverse
     * of uiFeedInfo.followed. Before that it swaps the follow label for a looping Lottie spinner.
     * The label is not restored here, and the result goes to a FeedFollowCallback that holds this
     * view and the feed. A null feed is ignored, and uiFeedInfo.user must be non-null.
     */
    final void follow(UiFeedInfo uiFeedInfo) {
        if (uiFeedInfo == null) return;
        iv_followSwitch.setVisibility(View.VISIBLE);
        iv_followSwitch.setAnimation(R.raw.lottie_follow);
        // With a repeat count of Integer.MAX_VALUE the spinner keeps looping until something stops
        // it.
        iv_followSwitch.setRepeatCount(Integer.MAX_VALUE);
        iv_followSwitch.playAnimation();
        tv_follow.setVisibility(View.GONE);
        FeedDataManager.getInstance().setFollow(uiFeedInfo.user.uid, !uiFeedInfo.followed, new FeedFollowCallback(this, uiFeedInfo));
    }

    private String getBlock() {
        // Statistics block name: recommended feeds use rec_card_block. Everything else, including
        // no bound data, uses fow_card_block.
        return isRecommendMode() ? "rec_card_block" : "fow_card_block";
    }

    /**
     * Wraps the reply preview area. It is collapsed by setting its height to 0 rather than by
     * changing visibility, and expanded back to WRAP_CONTENT when there are replies.
     */
    private final class CommentReplyHolder {
        final LinearLayout replyLayout;
        final TextView replyText1;
        final TextView replyText2;

        CommentReplyHolder(View root) {
            replyLayout = (LinearLayout) root.findViewById(R.id.ll_comment_reply);
            replyText1 = (TextView) root.findViewById(R.id.tv_comment_reply1);
            replyText2 = (TextView) root.findViewById(R.id.tv_comment_reply2);
        }

        private SpannableString buildReplyText(InteractionBean.CommentBean replyComment) {
            // Formatting is delegated to FeedDetailItemView.getReplySpannable with the comment's
            // content, feedOwner and the author's uid and name. The other arguments are fixed
            // values passed as they stand.
            return FeedDetailItemView.getReplySpannable(replyLayout.getContext(), replyComment.content, null,
                    replyComment.feedOwner, 0, replyComment.userInfo.uid, replyComment.userInfo.uname, replyComment.userInfo.uid + 1, "", 0);
        }

        /**
         * With height 0 the layout stays in the view tree but takes no space. It reappears only
         * through bind with a non-empty list.
         */
        void hide() {
            ViewGroup.LayoutParams lp = replyLayout.getLayoutParams();
            lp.height = 0;
            replyLayout.setLayoutParams(lp);
        }

        /**
         * Only the first reply is written, into replyText1; replyText2 is not touched. A null or
         * empty list leaves the height as it was, so callers run hide first.
         */
        void bind(List<InteractionBean.CommentBean> replies) {
            if (replies != null && replies.size() > 0) {
                ViewGroup.LayoutParams lp = replyLayout.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                replyLayout.setLayoutParams(lp);
                replyText1.setText(buildReplyText(replies.get(0)));
            }
        }

    }

    /**
     * Does not navigate directly. It packs the video's id, size and cover into an InputVideoInfo
     * and builds a feed-detail deep link tagged with page extra, block and action. It then records
     * the video stub's window position and measured size and posts an EnterDetail ModeEvent
     * through BossUtil. uiFeedInfo.video must be non-null.
     */
    final void gotoFeedDetail(UiFeedInfo uiFeedInfo, String action) {
        FeedDetailFragment.InputVideoInfo video = new FeedDetailFragment.InputVideoInfo();
        video.qpId = uiFeedInfo.video.qipuId;
        video.width = uiFeedInfo.video.width;
        video.height = uiFeedInfo.video.height;
        video.coverUrl = uiFeedInfo.video.coverUrl;
        BossUtil.ModeEvent event = new BossUtil.ModeEvent();
        event.type = BossUtil.ModeEventType.EnterDetail;
        event.scheme = DeepLinkUrls.appendStatisticParent(DeepLinkUrls.feedDetailUrlWithComment(uiFeedInfo.id, false, -1, -1, video), getFragment().getPageExtra(), getBlock(), action);
        // getLocationInWindow writes the x and y coordinates straight into the event.location
        // array.
        feedVideoPlayView.getLocationInWindow(event.location);
        event.size[0] = feedVideoPlayView.getMeasuredWidth();
        event.size[1] = feedVideoPlayView.getMeasuredHeight();
        event.mobileSize = uiFeedInfo.video.fileSize;
        BossUtil.post(event);
    }

    final void gotoUserCenter(UiFeedInfo uiFeedInfo, String action) {
        // Opens the author's user center and passes page extra, block and action for statistics.
        UserCenterFragment.startUserCenter(getActivity(), uiFeedInfo.user.uid, false, getFragment().getPageExtra(), getBlock(), action);
    }

    /**
     * Returns false when nothing is bound, or when the bound data is not a UiFeedInfo.
     */
    private boolean isRecommendMode() {
        if (getData() instanceof UiFeedInfo) {
            return ((UiFeedInfo) (getData())).isRecommend;
        }
        return false;
    }

    /**
     * Changes only the look of the button and sends no request. Followed dims iv_follow to 10%
     * opacity and shows the followed text in white. Not followed restores full opacity and the
     * unfollow text in a fixed parsed color.
     */
    final void setFollow(boolean followed) {
        TextView targetTextView;
        if (followed) {
            iv_follow.setAlpha(.1f);
            targetTextView = tv_follow;
            targetTextView.setText(R.string.common_followed);
            targetTextView.setTextColor(Color.WHITE);
        } else {
            iv_follow.setAlpha(1.0f);
            targetTextView = tv_follow;
            targetTextView.setText(R.string.common_unfollow);
            targetTextView.setTextColor(Color.parseColor("#111111"));
        }
    }

    /**
     * Builds a confirm dialog with cancel as the first button and confirm as the third. It returns
     * early while the previous dialog is still showing, so repeated taps don't stack dialogs. Both
     * listeners get this view, and the confirm listener also gets the feed.
     */
    final void showUnfollowDialog(UiFeedInfo uiFeedInfo) {
        if (unfollowDialog != null && unfollowDialog.isShowing()) {
            return;
        }
        UiAlertDialog.Builder builder = new UiAlertDialog.Builder(getContext());
        builder.setMessage(R.string.feedlist_unfollow_tips);
        builder.setFirstButton(R.string.common_cancel, new FeedUnfollowCancelListener(this));
        builder.setThirdButton(R.string.common_confirm, new FeedUnfollowConfirmListener(this, uiFeedInfo));
        unfollowDialog = builder.create();
        unfollowDialog.show();
    }

    @Override
    protected int attachLayoutId() {
        // Layout inflated by the base item view for each card.
        return R.layout.item_feedlist_feed;
    }

    @Override
    protected void initView(Context context, View root) {
        // Runs once per holder, before any setView. setView and onDetached expect every field
        // looked up here to be non-null.
        logDebug("initView()");

        feedVideoPlayView = (FeedVideoPlayViewStub) root.findViewById(R.id.feedVideoPlayView);
        iv_header = (RoundImageView) root.findViewById(R.id.iv_header);
        tv_name = (TextView) root.findViewById(R.id.tv_name);
        tv_time = (TextView) root.findViewById(R.id.tv_time);
        iv_point = (ImageView) root.findViewById(R.id.iv_point);
        tv_feed_title = (TextView) root.findViewById(R.id.tv_feed_title);
        rl_center = (CardView) root.findViewById(R.id.rl_center);

        rl_interaction = (RelativeLayout) root.findViewById(R.id.rl_interaction);
        iv_menu = (ImageView) root.findViewById(R.id.iv_menu);
        iv_share = (ImageView) root.findViewById(R.id.iv_share);
        iv_close = (ImageView) root.findViewById(R.id.iv_close);
        tv_likeCount = (TextView) root.findViewById(R.id.tv_likeCount);
        tv_commentCount = (TextView) root.findViewById(R.id.tv_commentCount);
        rl_comment = (RelativeLayout) root.findViewById(R.id.rl_comment);
        iv_comment = (ImageView) root.findViewById(R.id.iv_comment);
        iv_like = (ImageView) root.findViewById(R.id.iv_like);

        rl_follow = (RelativeLayout) root.findViewById(R.id.rl_follow);
        iv_follow = (RoundImageView) root.findViewById(R.id.iv_follow);
        tv_follow = (TextView) root.findViewById(R.id.tv_follow);

        rl_addComment = (RelativeLayout) root.findViewById(R.id.rl_addComment);
        rl_commentContent = (RelativeLayout) root.findViewById(R.id.rl_commentContent);
        rl_commentCount = (RelativeLayout) root.findViewById(R.id.rl_commentCount);

        rl_user = (RelativeLayout) root.findViewById(R.id.rl_user);

        iv_followSwitch = (LottieAnimationView) root.findViewById(R.id.iv_followSwitch);
        lav_like = (LottieAnimationView) root.findViewById(R.id.lav_like);
        // consume clicks on the like animation so they don't reach the views below
        lav_like.setOnClickListener(v -> {

        });

        // The reply holder finds its own views under the same root.
        commentReplyView = new FeedItemView.CommentReplyHolder(root);

        // Count and time texts get the light typeface.
        setLightTypeface(tv_likeCount);
        setLightTypeface(tv_commentCount);
        setLightTypeface(tv_time);

        // Sets the video card height to 9/16 of the screen width minus 6dp. Example: a 1080 px
        // screen at 3x density gives 6dp = 18 px, and (1080 - 18) * 9 / 16 = 9558 / 16 = 597 after
        // integer division. Multiplying before dividing keeps the precision.
        rl_center.getLayoutParams().height = (DisplayUtils.getScreenWidth(getContext()) - ViewUtil.dpToPx(getContext(), 6f)) * 9 / 16;

        feedVideoPlayView.setFragment(getFragment());
        // The video stub gets the owning fragment and is registered with the FeedListViewCtrl
        // singleton.
        FeedListViewCtrl.getInstance().registerStub(feedVideoPlayView);
    }

    @Override
    public void onDetached() {
        super.onDetached();
        feedVideoPlayView.reportPause();

        lav_like.clearAnimation();
        lav_like.cancelAnimation();
        lav_like.setVisibility(View.GONE);

        feedVideoPlayView.reportHide();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    protected void setView() {
        logDebug("setView()");

        if (getData() != null) {
            UiFeedInfo uiFeedInfo = (UiFeedInfo) getData();
            // Block-show is reported only the first time any card shows this feed id.
            if (!statisticFeedIdCache.contains(uiFeedInfo.id)) {
                statisticFeedIdCache.add(uiFeedInfo.id);
                StatisticsTracker.getInstance().reportBlockShow(getFragment().getPageName(), getFragment().getPageExtra(), getBlock(), String.valueOf(getPosition()), String.valueOf(uiFeedInfo.video.qipuId), uiFeedInfo.recommendInfo, getFragment().getStatisticParent());
            }
            // The isShown flag lives on the UiFeedInfo object itself. markFeedShown therefore runs
            // once per object, and a new UiFeedInfo with the same id reports again, unlike the
            // static id cache.
            if (!uiFeedInfo.isShown) {
                uiFeedInfo.isShown = true;
                FeedDataManager.getInstance().markFeedShown(uiFeedInfo.id);
            }

            iv_like.setClickable(true);

            tv_likeCount.setText(FeedInfoConverter.formatCount(uiFeedInfo.likedCount));

            // Recommend cards show the close button and follow toggle and hide the menu and time;
            // followed cards do the reverse. The spinner is hidden and the follow label shown
            // here, so a spinner from an earlier bind does not carry over.
            if (uiFeedInfo.isRecommend) {
                tv_name.setText(uiFeedInfo.user.nickName);
                iv_close.setVisibility(View.VISIBLE);
                iv_menu.setVisibility(View.GONE);
                rl_follow.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                iv_point.setVisibility(View.GONE);
                iv_followSwitch.setVisibility(View.GONE);
                tv_follow.setVisibility(View.VISIBLE);
                tv_feed_title.setText(uiFeedInfo.title);
                // Sets the follow button's look from the feed's current follow state.
                setFollow(uiFeedInfo.followed);
            } else {
                tv_name.setText(uiFeedInfo.user.nickName);
                rl_follow.setVisibility(View.GONE);
                tv_time.setVisibility(View.VISIBLE);
                iv_point.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);
                iv_menu.setVisibility(View.VISIBLE);
                tv_feed_title.setText(uiFeedInfo.title);
                // The creation time is formatted by FeedInfoConverter, shown only on followed
                // cards.
                tv_time.setText(FeedInfoConverter.formatDefaultTime(uiFeedInfo.createTime));
            }

            rl_comment.setVisibility(View.VISIBLE);
            FeedCommentClickAction commentClickAction = new FeedCommentClickAction(this, uiFeedInfo);
            FeedMoreCommentClickAction moreCommentClickAction = new FeedMoreCommentClickAction(this, uiFeedInfo);
            FeedAddCommentClickAction addCommentClickAction = new FeedAddCommentClickAction(this, uiFeedInfo);
            // The reply preview collapses first and expands below only if there are replies. A
            // recycled card therefore never shows the previous feed's reply.
            commentReplyView.hide();
            // With no comments, both iv_comment and the add-comment row open the add-comment
            // action. Otherwise iv_comment opens the comment action, the content row opens more
            // comments, and the formatted count is shown.
            if (uiFeedInfo.commentCount == 0) {
                logDebug("setView:show no comment");
                rl_commentContent.setVisibility(View.GONE);
                rl_addComment.setVisibility(View.VISIBLE);
                iv_comment.setOnClickListener(addCommentClickAction);
                rl_addComment.setOnClickListener(addCommentClickAction);
            } else {
                logDebug("setView:show comment");
                rl_commentCount.setVisibility(View.VISIBLE);
                iv_comment.setOnClickListener(commentClickAction);
                rl_commentContent.setOnClickListener(moreCommentClickAction);
                rl_commentContent.setVisibility(View.VISIBLE);
                rl_addComment.setVisibility(View.GONE);
                tv_commentCount.setText(FeedInfoConverter.formatCount(uiFeedInfo.commentCount));
                // uiFeedInfo.comment is dereferenced here, so it must be non-null whenever
                // commentCount is not zero.
                List<InteractionBean.CommentBean> comments = uiFeedInfo.comment.comments;
                if (comments != null && comments.size() > 0) {
                    commentReplyView.bind(uiFeedInfo.comment.comments);
                }
            }

            // The icon follows the liked flag on every bind, so a recycled card does not keep the
            // last feed's state.
            iv_like.setImageResource(uiFeedInfo.liked ? R.drawable.ic_feed_liked : R.drawable.ic_feed_like_default);
            PicUtil.setImagePath(getContext(), iv_header, uiFeedInfo.user.headerUrl);

            // The play session is rebuilt only when the video id changed, so rebinding the same
            // video keeps its session and play listeners. Example: qipuId starts at 0, so the
            // first bind builds a session unless the video id is also 0.
            if (qipuId != uiFeedInfo.video.qipuId) {
                this.qipuId = uiFeedInfo.video.qipuId;
                // The session key is the video id as a string.
                VideoPlayController.PlaySession playSession = new VideoPlayController.PlaySession("" + uiFeedInfo.video.qipuId, uiFeedInfo.video.url, "");
                playSession.started = false;
                playSession.playWhenReady = true;
                // The statistics parent carries the page extra and block, so playback events are
                // reported under this card's list.
                playSession.statisticParent = new BaseFragment.StatisticParent();
                playSession.statisticParent.rpage = getFragment().getPageExtra();
                playSession.statisticParent.block = getBlock();
                playSession.extraStatisticParent = getFragment().getStatisticParent();
                feedVideoPlayView.setVideoPlayParams(playSession);
                feedVideoPlayView.setCover(uiFeedInfo.video.coverUrl);
                feedVideoPlayView.setFileSize(uiFeedInfo.video.fileSize);
                // Mute is taken from HomeViewFlags.enabled at the time the session is built.
                feedVideoPlayView.setMute(HomeViewFlags.enabled);
                feedVideoPlayView.setPosition(getPosition());

                // One play action object is shared by the video, the interaction area and the
                // title.
                FeedPlayMoreClickAction playClickAction = new FeedPlayMoreClickAction(this, uiFeedInfo);
                feedVideoPlayView.setOnClickListener(playClickAction);
                rl_interaction.setOnClickListener(playClickAction);
                tv_feed_title.setOnClickListener(playClickAction);
            }

            // These listeners are replaced on every bind so each one holds the current UiFeedInfo.
            // LikeClickListener also receives the fixed value 200.
            iv_menu.setOnClickListener(new FeedMoreActionClickAction(this, uiFeedInfo));
            rl_follow.setOnClickListener(new FeedFollowToggleClickAction(this, uiFeedInfo));
            iv_close.setOnClickListener(new FeedDislikeClickAction(this, uiFeedInfo));
            iv_share.setOnClickListener(new FeedBlockClickAction(this, uiFeedInfo));
            iv_like.setOnClickListener(new LikeClickListener(this, 200, uiFeedInfo));
            rl_user.setOnClickListener(new FeedUserCenterClickAction(this, uiFeedInfo));
            iv_header.setOnClickListener(new FeedHeadClickAction(this, uiFeedInfo));
            tv_name.setOnClickListener(new FeedNickClickAction(this, uiFeedInfo));

            // Mute changes are reported as mute or unmute clicks under this card's block.
            feedVideoPlayView.setMuteStateChangedListener((mute) -> {
                clickStatistic(mute ? "mute" : "unmute");
            });
        } else {
            // With no data, listeners are detached and texts cleared so a recycled holder cannot
            // act on an old feed.
            iv_follow.setOnClickListener(null);
            rl_follow.setOnClickListener(null);
            iv_close.setOnClickListener(null);
            iv_menu.setOnClickListener(null);
            iv_like.setOnClickListener(null);
            iv_comment.setOnClickListener(null);
            iv_share.setOnClickListener(null);
            rl_user.setOnClickListener(null);
            feedVideoPlayView.setMuteStateChangedListener(null);

            tv_name.setText("");
            tv_feed_title.setText("");
            tv_likeCount.setText("0");

            // Hides the whole comment area when there is no data.
            rl_comment.setVisibility(View.GONE);

            PicUtil.setImagePath(getContext(), iv_header, "");
        }

    }

    @Override
    protected String tag() {
        // The log tag includes the page name, so logs from feed cards on different pages can be
        // told apart.
        return "FeedItemView" + getFragment().getPageName();
    }
}
