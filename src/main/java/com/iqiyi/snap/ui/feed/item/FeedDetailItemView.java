/*
 * Renders one comment row of a feed detail list: avatar, name, author badge, text, relative time,
 * and a list of reply rows built in code as styled TextViews. The host fragment must be a
 * FeedDetailFragment, because it supplies the post author's uid and the saved reply state for each
 * comment. Taps are reported to the fragment through logObtainMessage, each with a numeric event
 * id and a Pair payload. setView picks which replies to show and how the "more" row looks, and
 * sets replyLoadAction, which the "more" click stream set up in initView reads when tapped.
 */
package com.iqiyi.snap.ui.feed.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feed.data.FeedInfoConverter;
import com.jakewharton.rxbinding2.view.RxView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.feed.FeedCommentListBean;
import com.iqiyi.snap.service.data.bean.feed.FeedReplyListBean;
import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.ui.feed.fragment.FeedDetailFragment;
import com.iqiyi.snap.ui.feed.widget.RoundedBackgroundSpan;
import com.iqiyi.snap.utils.LifecycleDisposer;
import com.iqiyi.snap.utils.StringUtil;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailItemView extends BaseRvItemView {

    /**
     * These resources are resolved once, when the class is loaded, from the application singleton,
     * so that instance must exist before the class is first used; dp values are converted to
     * pixels here.
     */
    private static final String authLabelText = SnapApplication.getInstance().getString(R.string.feed_detail_author_label);
    private static final int authLabelFontSize = ViewUtil.dpToPx(SnapApplication.getInstance(), 9);
    private static final int authLabelColor = SnapApplication.getInstance().getResources().getColor(R.color.feed_detail_author_label);
    private static final int authLabelRadius = ViewUtil.dpToPx(SnapApplication.getInstance(), 1);
    private static final int authLabelMarginRight = ViewUtil.dpToPx(SnapApplication.getInstance(), 5);

    private static final int replyUserNameColor = SnapApplication.getInstance().getResources().getColor(R.color.colorText9);

    private static final int replyTimeFontSize = ViewUtil.dpToPx(SnapApplication.getInstance(), 10);
    private static final int replyTimeColor = SnapApplication.getInstance().getResources().getColor(R.color.feed_detail_reply_time);

    private static final int replyTextLineSpace = ViewUtil.dpToPx(SnapApplication.getInstance(), 8);
    private static final int replyItemSpace = ViewUtil.dpToPx(SnapApplication.getInstance(), 8);

    private ImageView ivUserIcon;
    private TextView tvAuthorLabel;
    private TextView tvUserName;
    private TextView tvContent;
    private TextView tvPublishTime;

    private View vReplyArea;
    private LinearLayout vReplyList;
    private View vMoreArea;
    private TextView tvMore;
    private View vMoreArrow;

    private TextView tvReply;

    /**
     * Sent with event 100805 when the "more" row is tapped; setView changes it only when the row
     * is shown and not loading.
     */
    private ReplyLoadAction replyLoadAction = ReplyLoadAction.Load;

    private void addReplyItem(LinearLayout vReplyList, TextView itemReply) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first child gets the bare line space; each later child also gets the item gap,
        // e.g. with both at 8dp the first reply gets an 8dp top margin and the second 16dp.
        params.topMargin = replyTextLineSpace + (vReplyList.getChildCount() > 0 ? replyItemSpace : 0);
        vReplyList.addView(itemReply, params);
    }

    private long getAuthorUid() {
        // Throws ClassCastException if the item is hosted by any other fragment type.
        return ((FeedDetailFragment)getFragment()).getAuthorUid();
    }

    /**
     * replyBase.userInfo is dereferenced, so it must be non-null. A missing replyUserInfo becomes
     * uid 0 and an empty name, which only matters when the reply targets another reply.
     */
    private TextView getReplyItemView(FeedReplyListBean.FeedReplyListItemBean replyBase, long commentId) {
        TextView result = new TextView(getContext());

        result.setTextSize(13);
        result.setTextColor(getContext().getResources().getColor(R.color.white));

        result.setText(getReplySpannable(getContext(),
                replyBase.content,
                replyBase.addTime,
                getAuthorUid(),
                commentId,
                replyBase.userInfo.uid,
                replyBase.userInfo.uname,
                replyBase.replyUserInfo != null ? replyBase.replyUserInfo.uid : 0,
                replyBase.replyUserInfo != null ? replyBase.replyUserInfo.uname : "",
                replyBase.replyCommentId));

        result.setIncludeFontPadding(false);
        // Adds a fixed extra gap between wrapped lines of one reply, with multiplier 1 so the
        // font's own spacing is kept.
        result.setLineSpacing(replyTextLineSpace, 1.0f);
        // The payload pairs the parent comment id with the reply id, so the fragment knows which
        // reply was tapped; the comment's own rows send 0 as the reply id.
        result.setOnClickListener(v -> getFragment().logObtainMessage(100806, new Pair(commentId, replyBase.id)));
        result.setOnLongClickListener(v -> {
            getFragment().logObtainMessage(100807, new Pair(commentId, replyBase.id));
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });

        return result;
    }

    /**
     * Fills feed_detail_reply_format with the name, an optional "to" segment, the text and the
     * time, then styles it by character offsets. Those offsets assume the format starts with the
     * reply user's name and ends with the time, so changing that string resource means changing
     * the offsets below.
     */
    public static SpannableString getReplySpannable(Context context,
                                                    String replyText,
                                                    String replyTime,
                                                    long authUid,
                                                    long commentId,
                                                    long replyUserId,
                                                    String replyUserName,
                                                    long parentUserId,
                                                    String parentUserName,
                                                    long parentCommentId) {
        boolean replyUserIsAuth = isAuthor(replyUserId, authUid);
        // When the replier is the author, the label text is glued in front of the name, so the
        // label occupies the first characters of the string.
        String replayUserName = replyUserIsAuth ? authLabelText + replyUserName : replyUserName;
        String replyUserAuthLabel = isAuthor(replyUserId, authUid) ? authLabelText : "";

        // A parent uid of 0, used when there is no reply target, counts as the author only if
        // authUid is also 0.
        String parentUserAuthLabel = isAuthor(parentUserId, authUid) ? authLabelText : "";

        // A null or empty time yields "", which makes the time spans at the end zero-length.
        String time = StringUtil.isEmpty(replyTime)
                ? ""
                : FeedInfoConverter.formatRelativeTime(replyTime, "");

        SpannableString replySpanableString = new SpannableString(
                String.format(context.getString(R.string.feed_detail_reply_format),
                        replayUserName,
                        parentCommentId != commentId
                                ? String.format(context.getString(R.string.feed_detail_reply_format_to), parentUserAuthLabel + parentUserName)
                                : "",
                        replyText,
                        time
                )
        );

        if (replyUserAuthLabel.length() > 0) {
            // Label spans cover [0, label length); e.g. a 2-character label and name "Ann" give
            // label 0–2 and name 2–5.
            replySpanableString.setSpan(new RoundedBackgroundSpan(authLabelColor, authLabelRadius, authLabelMarginRight),
                    0,
                    replyUserAuthLabel.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            replySpanableString.setSpan(new AbsoluteSizeSpan(authLabelFontSize),
                    0,
                    replyUserAuthLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replySpanableString.setSpan(new StyleSpan(Typeface.BOLD),
                    0,
                    replyUserAuthLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The name range starts after the label, or at 0 when the replier is not the author.
        replySpanableString.setSpan(new ForegroundColorSpan(replyUserNameColor),
                replyUserAuthLabel.length(),
                replyUserAuthLabel.length() + replyUserName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replySpanableString.setSpan(new StyleSpan(Typeface.BOLD),
                replyUserAuthLabel.length(),
                replyUserAuthLabel.length() + replyUserName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // the parent user's label and name start 4 characters after the reply user's name
        if (parentCommentId != commentId) {
            // Continuing the example, with label length 2 and name length 3 the parent label
            // starts at 9 and the parent name right after it.
            if (parentUserAuthLabel.length() > 0) {
                replySpanableString.setSpan(new RoundedBackgroundSpan(authLabelColor, authLabelRadius, authLabelMarginRight),
                        replyUserAuthLabel.length() + replyUserName.length() + 4,
                        replyUserAuthLabel.length() + replyUserName.length() + 4 + parentUserAuthLabel.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                replySpanableString.setSpan(new AbsoluteSizeSpan(authLabelFontSize),
                        replyUserAuthLabel.length() + replyUserName.length() + 4,
                        replyUserAuthLabel.length() + replyUserName.length() + 4 + parentUserAuthLabel.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                replySpanableString.setSpan(new StyleSpan(Typeface.BOLD),
                        replyUserAuthLabel.length() + replyUserName.length() + 4,
                        replyUserAuthLabel.length() + replyUserName.length() + 4 + parentUserAuthLabel.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            replySpanableString.setSpan(new ForegroundColorSpan(replyUserNameColor),
                    replyUserAuthLabel.length() + replyUserName.length() + 4 + parentUserAuthLabel.length(),
                    replyUserAuthLabel.length() + replyUserName.length() + 4 + parentUserAuthLabel.length() + parentUserName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replySpanableString.setSpan(new StyleSpan(Typeface.BOLD),
                    replyUserAuthLabel.length() + replyUserName.length() + 4 + parentUserAuthLabel.length(),
                    replyUserAuthLabel.length() + replyUserName.length() + 4 + parentUserAuthLabel.length() + parentUserName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The time is styled as the last time.length() characters, which holds only while the
        // format ends with the time.
        replySpanableString.setSpan(new ForegroundColorSpan(replyTimeColor),
                replySpanableString.length() - time.length(),
                replySpanableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        replySpanableString.setSpan(new AbsoluteSizeSpan(replyTimeFontSize),
                replySpanableString.length() - time.length(),
                replySpanableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return replySpanableString;
    }

    /**
     * Authorship is plain uid equality with the uid supplied by the fragment.
     */
    private static boolean isAuthor(long userId, long authUid) {
        return userId == authUid;
    }

    public FeedDetailItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    public FeedDetailItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_feed_detail_item;
    }

    @Override
    protected void initView(Context context, View root) {
        ivUserIcon = (ImageView) root.findViewById(R.id.item_feed_detail_comment_item_user_icon);
        tvAuthorLabel = (TextView) root.findViewById(R.id.item_feed_detail_comment_item_user_author_label);
        tvUserName = (TextView) root.findViewById(R.id.item_feed_detail_comment_item_user_user_name);
        tvContent = (TextView) root.findViewById(R.id.item_feed_detail_comment_item_content);
        tvPublishTime = (TextView) root.findViewById(R.id.item_feed_detail_comment_item_publish_time);

        vReplyArea = root.findViewById(R.id.item_feed_detail_comment_item_reply_area);
        vReplyList = (LinearLayout) root.findViewById(R.id.item_feed_detail_comment_item_reply_list);
        vMoreArea = root.findViewById(R.id.item_feed_detail_comment_item_reply_more_area);
        tvMore = (TextView) root.findViewById(R.id.item_feed_detail_comment_item_reply_more);
        vMoreArrow = root.findViewById(R.id.item_feed_detail_comment_item_reply_more_arrow);

        tvReply = (TextView) root.findViewById(R.id.item_feed_detail_comment_item_user_reply);

        // Avatar and name taps map to events 100803 and 100804 and read the bound data at tap
        // time, so a recycled row reports its current comment. Taps with no comment or no user are
        // dropped, and the payload is the uid and deleted flag. The subscription is disposed when
        // the fragment is destroyed.
        LifecycleDisposer.disposeOnDestroy(getFragment(),
                RxView.clicks(ivUserIcon).map(v -> 100803)
                        .mergeWith(RxView.clicks(tvUserName).map(v -> 100804))
                        .map(eventId -> new android.util.Pair<>(eventId, (FeedCommentListBean.FeedCommentListItemBean) getInfo().getData()))
                        .filter(pair -> pair.second != null && pair.second.userInfo != null)
                        .subscribe(pair -> getFragment().logObtainMessage(pair.first, new Pair(pair.second.userInfo.uid, pair.second.userInfo.deleted))));
        LifecycleDisposer.disposeOnDestroy(
                getFragment(),
                RxView.clicks(vMoreArea).map(v -> (FeedCommentListBean.FeedCommentListItemBean) getInfo().getData())
                        .filter(bean -> bean != null)
                        .subscribe(bean -> {
                            // Disabling the row right away blocks repeated taps until setView
                            // makes it clickable again.
                            vMoreArea.setClickable(false);
                            getFragment().logObtainMessage(100805, new Pair(bean.id, replyLoadAction));
                        })
        );
    }

    @Override
    protected void setView() {
        // With null data no view is changed, so the row keeps whatever it showed before.
        if (getInfo().getData() != null) {
            FeedCommentListBean.FeedCommentListItemBean comment = (FeedCommentListBean.FeedCommentListItemBean) getInfo().getData();
            if (comment != null && comment.userInfo != null) {

                // The same drawable serves as placeholder and error image for the avatar.
                ImageService.getInstance().loadWithOptions(ivUserIcon,
                        comment.userInfo.icon,
                        null,
                        new ImageService.RequestOptions(getFragment(), R.drawable.default_photo, R.drawable.default_photo),
                        null);
                tvAuthorLabel.setVisibility(isAuthor(comment.userInfo.uid, getAuthorUid()) ? View.VISIBLE : View.GONE);
                tvUserName.setText(comment.userInfo.uname);
                tvContent.setText(comment.content);
                // Tapping the text or the reply button sends 100806 with reply id 0, meaning a
                // reply to the comment itself.
                tvContent.setOnClickListener(v -> getFragment().logObtainMessage(100806, new Pair(comment.id, 0L)));
                tvReply.setOnClickListener(v -> getFragment().logObtainMessage(100806, new Pair(comment.id, 0L)));
                tvContent.setOnLongClickListener(v -> {
                    getFragment().logObtainMessage(100807, new Pair(comment.id, 0L));
                    return true;
                });
                tvPublishTime.setText(FeedInfoConverter.formatRelativeTime(comment.addTime, ""));

                if (comment.replyCount > 0) {
                    vReplyArea.setVisibility(View.VISIBLE);
                    // Rows are recycled, so old reply rows are cleared before new ones are added.
                    vReplyList.removeAllViews();

                    List<FeedReplyListBean.FeedReplyListItemBean> topReplies = new ArrayList<>();
                    List<FeedReplyListBean.FeedReplyListItemBean> initDataReplies = new ArrayList<>();
                    List<FeedReplyListBean.FeedReplyListItemBean> otherPageReplies = new ArrayList<>();
                    int showReplyCount = 0;
                    if (comment.replies != null) {
                        // Without saved state, at most the first 2 replies bundled with the
                        // comment are shown.
                        showReplyCount = Math.min(comment.replies.size(), 2);
                        initDataReplies.addAll(comment.replies);
                    }

                    boolean folded = false;
                    FeedDetailFragment.ReplyState commentReplyState = ((FeedDetailFragment) getFragment()).getReplyState(comment.id);
                    if (commentReplyState != null) {
                        // Saved state from the fragment overrides the count, even with a value
                        // larger than 2.
                        showReplyCount = commentReplyState.visibleCount;
                        folded = !commentReplyState.expanded;
                        if (commentReplyState.replies != null) {
                            topReplies.addAll(commentReplyState.replies);
                        }
                        if (commentReplyState.foldedReplies != null) {
                            otherPageReplies.addAll(commentReplyState.foldedReplies);
                        }
                    }

                    // at most showReplyCount replies in total, taken from the three lists in order
                    int showCount = 0;
                    // E.g. showReplyCount 5 with 1 top, 2 initial and 10 other replies shows 1,
                    // then 2, then 2.
                    for (int i = 0; i < topReplies.size() && showCount < showReplyCount; i++, showCount++) {
                        addReplyItem(vReplyList, getReplyItemView(topReplies.get(i), comment.id));
                    }

                    for (int i = 0; i < initDataReplies.size() && showCount < showReplyCount; i++, showCount++) {
                        addReplyItem(vReplyList, getReplyItemView(initDataReplies.get(i), comment.id));
                    }

                    for (int i = 0; i < otherPageReplies.size() && showCount < showReplyCount; i++, showCount++) {
                        addReplyItem(vReplyList, getReplyItemView(otherPageReplies.get(i), comment.id));
                    }

                    // The row shows whenever there are more than 2 replies in total, or more than
                    // are currently shown.
                    if (comment.replyCount > 2 || comment.replyCount > showReplyCount) {
                        vMoreArea.setVisibility(View.VISIBLE);
                        // While a load is running the row shows a loading text with no arrow and
                        // ignores taps.
                        if (commentReplyState != null && commentReplyState.loading) {
                            tvMore.setText(R.string.feed_detail_reply_loading);
                            vMoreArrow.setVisibility(View.GONE);
                            vMoreArea.setClickable(false);
                        } else {
                            // Exactly 2 shown gives the "unfold" text with the total, e.g. 5
                            // replies gives "unfold" with 5. All shown and expanded gives "fold".
                            // Any other case gives "more".
                            if (showReplyCount == 2) {
                                tvMore.setText(String.format(getContext().getString(R.string.feed_detail_reply_unfold), comment.replyCount));
                            } else if (comment.replyCount == showReplyCount && !folded) {
                                tvMore.setText(R.string.feed_detail_reply_fold);
                            } else {
                                tvMore.setText(R.string.feed_detail_reply_more);
                            }


                            // Arrow at 90° means the next tap loads more. The 270° arrow with Fold
                            // is used only when every reply is shown, the state is expanded and
                            // the count is not 2, e.g. 7 of 7 replies.
                            if (showReplyCount == 2 || comment.replyCount != showReplyCount || folded) {
                                vMoreArrow.setVisibility(View.VISIBLE);
                                vMoreArrow.setRotation(90f);
                                vMoreArea.setClickable(true);
                                replyLoadAction = ReplyLoadAction.Load;
                            } else {
                                vMoreArrow.setVisibility(View.VISIBLE);
                                vMoreArrow.setRotation(270f);
                                vMoreArea.setClickable(true);
                                replyLoadAction = ReplyLoadAction.Fold;
                            }
                        }
                    } else {
                        // Reached when replyCount is at most 2 and no more than showReplyCount.
                        vMoreArea.setVisibility(View.GONE);
                    }
                } else {
                    vReplyArea.setVisibility(View.GONE);
                }
            } else {
                // No comment user: the avatar is requested with an empty URL and the text fields
                // and content listeners are cleared.
                ImageService.getInstance().loadWithOptions(ivUserIcon,
                        "",
                        null,
                        new ImageService.RequestOptions(getFragment(), R.drawable.default_photo, R.drawable.default_photo),
                        null);
                tvAuthorLabel.setVisibility(View.GONE);
                tvUserName.setText("");
                tvContent.setText("");
                tvContent.setOnClickListener(null);
                tvContent.setOnLongClickListener(null);
                tvPublishTime.setText("");
                vReplyArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected String tag() {
        // Fixed tag string returned to the base item view.
        return "FeedDetailItemView";
    }

    /**
     * The action sent with 100805: Load asks for more replies, Fold collapses them.
     */
    public enum ReplyLoadAction {Load, Fold}
}
