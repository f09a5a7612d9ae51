/*
 * Binds one comment or reply message row and keeps the ids its click listeners need. initView
 * finds the widgets, hides the new-reply block and wires three listeners that are each handed this
 * view. setView fills the widgets from the bean's nested messageContent. It then always refreshes
 * the package-private id and deleted flags from that bean.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feed.data.FeedInfoConverter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.message.CommentMsgInfoBean;
import com.iqiyi.snap.ui.feed.fragment.FeedCommentDialogFragment;
import com.bumptech.glide.Glide;

public class CommentMsgItemView extends BaseRvItemView {

    private TextView nickname;
    private TextView hint;
    private TextView detail;
    private TextView publishTime;
    private RoundImageView portrait;
    private ImageView cover;
    private LinearLayout linearNewReply;
    private RelativeLayout rlReply;

    /**
     * Package-private, so classes in this package, such as the listeners given this view, can read
     * them; setView overwrites every one of them on each bind.
     */
    long feedID;
    long commentId;
    String replyToName;
    long rootCommentId;
    boolean feedDeleted;
    boolean commentDeleted;
    /**
     * Created once per row in initView and kept for the row's lifetime.
     */
    FeedCommentDialogFragment feedCommentDialogFragment;

    public CommentMsgItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public CommentMsgItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_comment_or_reply;
    }

    @Override
    protected void initView(Context context, View rootView) {
        nickname = rootView.findViewById(R.id.tv_msg_nickname);
        portrait = rootView.findViewById(R.id.iv_msg_portrait);
        hint = rootView.findViewById(R.id.tv_msg_hint);
        detail = rootView.findViewById(R.id.tv_msg_detail);
        publishTime = rootView.findViewById(R.id.tv_msg_op_time);
        cover = rootView.findViewById(R.id.iv_msg_cover);
        linearNewReply = rootView.findViewById(R.id.ll_new_reply);
        // The shared comment layout includes a new-reply block that NewCommentMsgItemView fills;
        // this row never shows it.
        linearNewReply.setVisibility(View.GONE);
        feedCommentDialogFragment = new FeedCommentDialogFragment();

        rlReply = rootView.findViewById(R.id.rl_reply);
        rlReply.setOnClickListener(new CommentMsgItemClickListener(this));

        // A single listener instance serves both the nickname and the portrait.
        CommentMsgItemUserClickListener userClickListener = new CommentMsgItemUserClickListener(this);
        nickname.setOnClickListener(userClickListener);
        portrait.setOnClickListener(userClickListener);

        // The detail text, time and cover share one listener; the hint is not wired here.
        CommentMsgItemDeleteClickListener deleteClickListener = new CommentMsgItemDeleteClickListener(this);
        detail.setOnClickListener(deleteClickListener);
        publishTime.setOnClickListener(deleteClickListener);
        cover.setOnClickListener(deleteClickListener);
    }

    @Override
    protected String tag() {
        return "CommentMsgItemView";
    }

    @Override
    protected void setView() {
        // The cast is unchecked, so only CommentMsgDataContentBean items may be bound to this row.
        CommentMsgInfoBean.CommentMsgDataContentBean bean = (CommentMsgInfoBean.CommentMsgDataContentBean) getData();
        // When messageContent is null, none of the widgets are updated.
        if (bean.messageContent != null) {
            Glide.with(getContext()).load(bean.messageContent.icon).into(portrait);
            nickname.setText(bean.messageContent.nickname);
            hint.setText(bean.messageContent.copy);
            // The detail text is only set when a comment object is present.
            if (bean.messageContent.comment != null) {
                detail.setText(bean.messageContent.comment.commentContent);
            }
            // The timestamp goes through FeedInfoConverter.formatRelativeTime, with an empty
            // string as its second argument.
            publishTime.setText(FeedInfoConverter.formatRelativeTime(bean.messageContent.timestamp, ""));
            Glide.with(getContext()).load(bean.messageContent.cover).into(cover);
        }

        // These fields are reset on every bind, even when content is missing. For example, content
        // with a null comment gives feedID from content, commentId 0, rootCommentId 0 and
        // replyToName set to the sender's nickname. Null content gives 0, 0, null and both flags
        // false.
        boolean hasContent = bean.messageContent != null;
        boolean hasComment = hasContent && bean.messageContent.comment != null;
        feedDeleted = hasContent && bean.messageContent.feedDeleted;
        commentDeleted = hasContent && bean.messageContent.commentDeleted;
        feedID = hasContent ? bean.messageContent.feedId : 0;
        commentId = hasComment ? bean.messageContent.comment.commentId : 0;
        replyToName = hasContent ? bean.messageContent.nickname : null;
        rootCommentId = hasComment ? bean.messageContent.comment.rootCommentId : 0;
    }
}
