/*
 * Row for a received-praise message. It shows the sender's portrait, nickname, copy text, relative
 * time and a cover image, taken from the bound ReceivedPraiseMsgDataContentBean, with both images
 * loaded through Glide. The row is its own click listener for three views, and onClick tells the
 * portrait and nickname apart from the rest of the row by comparing the clicked view, then reports
 * a different code to the fragment for each.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.message.ReceivedPraiseMsgInfoBean;
import com.bumptech.glide.Glide;

public class ReceivedPraiseMsgItemView extends BaseRvItemView implements View.OnClickListener {

    private RoundImageView portrait;
    private TextView nickname;
    private TextView hint;
    private TextView detail;
    private TextView opTime;
    private View contentView;

    private ImageView cover;

    public ReceivedPraiseMsgItemView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public ReceivedPraiseMsgItemView(BaseUiFragment fragment, ViewGroup viewGroup) {
        super(fragment, viewGroup);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_praise_or_comment;
    }

    @Override
    protected void initView(Context context, View rootView) {
        contentView = rootView;
        nickname = (TextView) rootView.findViewById(R.id.tv_msg_nickname);
        portrait = (RoundImageView) rootView.findViewById(R.id.iv_msg_portrait);
        hint = (TextView) rootView.findViewById(R.id.tv_msg_hint);
        detail = (TextView) rootView.findViewById(R.id.tv_msg_detail);
        opTime = (TextView) rootView.findViewById(R.id.tv_msg_op_time);
        cover = (ImageView) rootView.findViewById(R.id.iv_msg_cover);
        // The detail view is hidden when the row is created, and setView never shows it, so praise
        // rows display no detail line.
        detail.setVisibility(View.GONE);
        portrait.setOnClickListener(this);
        nickname.setOnClickListener(this);
        // The same listener is set on the root and on two children. A tap on the portrait or
        // nickname is handled by that child, so onClick receives the child rather than the root.
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Portrait or nickname sends code 705; a tap anywhere else on the root sends 100716. Both
        // send the item's position read at click time.
        if (view == portrait || view == nickname) {
            getFragment().logObtainMessage(705, getPosition());
        } else if (view == contentView) {
            getFragment().logObtainMessage(100716, getPosition());
        }
    }

    @Override
    protected void setView() {
        ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean msgData = (ReceivedPraiseMsgInfoBean.ReceivedPraiseMsgDataContentBean) getData();
        // When messageContent is null nothing is bound, and every view keeps its earlier contents.
        if (msgData.messageContent != null) {
            Glide.with(getContext())
                    .load(msgData.messageContent.icon)
                    .into(portrait);
            nickname.setText(msgData.messageContent.nickname);
            hint.setText(msgData.messageContent.copy);
            opTime.setText(app.feed.data.FeedInfoConverter.formatRelativeTime(msgData.messageContent.timestamp, ""));
            Glide.with(getContext())
                    .load(msgData.messageContent.cover)
                    .into(cover);
        }
    }

    @Override
    protected String tag() {
        return "ReceivedPraiseMsgItemView";
    }

}
