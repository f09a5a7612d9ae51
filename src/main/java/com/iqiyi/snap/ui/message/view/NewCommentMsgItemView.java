/*
 * Binds a comment or reply message row that also shows the top-level comment it belongs to. It
 * uses the same layout and cached fields as CommentMsgItemView, but keeps the new-reply block
 * visible and fills its top nickname and top comment text. It falls back to a default portrait
 * when the icon is empty. initView wires a reply listener, a user listener and a shared listener
 * on the detail, cover, hint and new-reply block. setView fills the widgets and then always resets
 * the id and deleted-flag fields the listeners can reach.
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
import com.iqiyi.snap.utils.StringUtil;
import com.bumptech.glide.Glide;

public class NewCommentMsgItemView extends BaseRvItemView {

    private TextView nickname;
    private TextView hint;
    private TextView detail;
    private TextView publishTime;
    private RoundImageView portrait;
    private ImageView cover;
    private TextView topNickname;
    private TextView topCommentContent;
    private LinearLayout linearNewReply;
    private RelativeLayout rlReply;

    /**
     * Package-private so classes in this package can read them; setView overwrites every one of
     * them on each bind.
     */
    long feedID;
    long commentId;
    String replyToName;
    long rootCommentId;
    boolean feedDeleted;
    boolean commentDeleted;
    FeedCommentDialogFragment feedCommentDialogFragment;

    public NewCommentMsgItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NewCommentMsgItemView(BaseUiFragment fragment, ViewGroup parent) {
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
        topNickname = rootView.findViewById(R.id.tv_top_nick_name);
        topCommentContent = rootView.findViewById(R.id.tv_top_comment_content);
        // A dialog fragment is created for each row in initView.
        feedCommentDialogFragment = new FeedCommentDialogFragment();

        rlReply = rootView.findViewById(R.id.rl_reply);
        rlReply.setOnClickListener(new NewCommentMsgItemClickListener(this));

        NewCommentMsgItemUserClickListener userClickListener = new NewCommentMsgItemUserClickListener(this);
        nickname.setOnClickListener(userClickListener);
        portrait.setOnClickListener(userClickListener);

        // Unlike CommentMsgItemView, this listener also covers the hint and the new-reply block,
        // but not the publish time.
        NewCommentMsgItemDeleteClickListener deleteClickListener = new NewCommentMsgItemDeleteClickListener(this);
        detail.setOnClickListener(deleteClickListener);
        cover.setOnClickListener(deleteClickListener);
        hint.setOnClickListener(deleteClickListener);
        linearNewReply.setOnClickListener(deleteClickListener);
    }

    @Override
    protected String tag() {
        return "NewCommentMsgItemView";
    }

    @Override
    protected void setView() {
        // The cast is unchecked, so only CommentMsgDataContentBean items may be bound to this row.
        CommentMsgInfoBean.CommentMsgDataContentBean bean = (CommentMsgInfoBean.CommentMsgDataContentBean) getData();
        if (bean.messageContent != null) {
            // An empty icon, as judged by StringUtil.isEmpty, loads the portrait_default resource
            // id through Glide instead of a URL.
            if (StringUtil.isEmpty(bean.messageContent.icon)) {
                Glide.with(getContext()).load(Integer.valueOf(R.drawable.portrait_default)).into(portrait);
            } else {
                Glide.with(getContext()).load(bean.messageContent.icon).into(portrait);
            }
            nickname.setText(bean.messageContent.nickname);
            hint.setText(bean.messageContent.copy);
            // Both the reply text and the top comment text come from the comment object, so
            // neither is set when it is null.
            if (bean.messageContent.comment != null) {
                detail.setText(bean.messageContent.comment.commentContent);
                topCommentContent.setText(bean.messageContent.comment.topCommentContent);
            }
            // Java string concatenation turns a null topNickname into the text "null" before the
            // full-width colon is added.
            topNickname.setText(bean.messageContent.topNickname + "：");
            publishTime.setText(FeedInfoConverter.formatRelativeTime(bean.messageContent.timestamp, ""));
            Glide.with(getContext()).load(bean.messageContent.cover).into(cover);
        }

        // These fields are reset on every bind. For example, content with a null comment gives
        // feedID from content, commentId 0 and rootCommentId 0. Null content gives 0, 0, a null
        // replyToName and both flags false.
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
