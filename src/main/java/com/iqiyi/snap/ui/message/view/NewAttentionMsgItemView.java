/*
 * Binds a new-follower message row from an AttentionMsgDataContentBean, reading everything from
 * its nested messageContent. It reuses the attention layout but, unlike AttentionMsgItemView,
 * shows the hint and time lines. Its follow button shows a mutual-follow icon when
 * messageContent.isFollow is set. initView wires a user listener and an action listener, each
 * handed this view.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.data.FeedInfoConverter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;
import com.bumptech.glide.Glide;

public class NewAttentionMsgItemView extends BaseRvItemView {

    private RoundImageView portrait;
    private TextView nickname;
    private TextView hint;
    private TextView opTime;
    private ImageView attention;

    public NewAttentionMsgItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NewAttentionMsgItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_attention;
    }

    @Override
    protected void initView(Context context, View rootView) {
        View ivHotArea = rootView.findViewById(R.id.rl_msg_hot_area);
        nickname = rootView.findViewById(R.id.tv_msg_nick_name);
        portrait = rootView.findViewById(R.id.iv_msg_portrait);
        hint = rootView.findViewById(R.id.tv_msg_hint);
        opTime = rootView.findViewById(R.id.tv_msg_op_time);
        attention = rootView.findViewById(R.id.iv_msg_attention);

        // These two views are hidden by AttentionMsgItemView on the same layout, so this row shows
        // them explicitly. The fan and work labels are left at the layout's default visibility.
        hint.setVisibility(View.VISIBLE);
        opTime.setVisibility(View.VISIBLE);

        ivHotArea.setOnClickListener(new NewAttentionMsgItemUserClickListener(this));
        attention.setOnClickListener(new NewAttentionMsgItemActionClickListener(this));
    }

    @Override
    protected String tag() {
        return "NewAttentionMsgItemView";
    }

    @Override
    protected void setView() {
        // The cast is unchecked; the bean must carry a messageContent for anything to be shown.
        AttentionMsgInfoBean.AttentionMsgDataContentBean bean = (AttentionMsgInfoBean.AttentionMsgDataContentBean) getData();
        // When messageContent is null, nothing is rebound, including the follow button.
        if (bean.messageContent != null) {
            Glide.with(getContext()).load(bean.messageContent.icon).into(portrait);
            nickname.setText(bean.messageContent.nickname);
            hint.setText(bean.messageContent.copy);
            opTime.setText(FeedInfoConverter.formatRelativeTime(bean.messageContent.timestamp, ""));
            // The button is never hidden or disabled in this class, even when the row is the
            // signed-in user, unlike AttentionMsgItemView.
            if (bean.messageContent.isFollow) {
                attention.setBackgroundResource(R.drawable.bg_msg_attention_followed);
                attention.setImageResource(R.drawable.ic_follow_mutual);
            } else {
                attention.setBackgroundResource(R.drawable.bg_msg_attention_follow);
                attention.setImageResource(R.drawable.ic_follow);
            }
        }
    }
}
