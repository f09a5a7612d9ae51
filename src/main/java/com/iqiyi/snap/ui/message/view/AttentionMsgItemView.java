/*
 * Renders one follower or followee row from an AttentionMsgInfoBean.AttentionMsgDataContentBean:
 * portrait, bold nickname, work and fan counts, and a follow button. initView runs once to look up
 * the widgets, fix which optional views show and attach the click listeners. setView runs on each
 * bind and reads the bean fields directly rather than a nested messageContent. The follow button's
 * look depends on whether the row is the signed-in user and on the bean's isFollow flag.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.passport.PassportService;
import app.feed.data.FeedInfoConverter;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.message.AttentionMsgInfoBean;
import com.iqiyi.snap.utils.ViewUtil;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class AttentionMsgItemView extends BaseRvItemView {

    /**
     * Widgets are kept as fields because setView refills them on every bind, while the hint and
     * time views are only needed once in initView.
     */
    private RoundImageView portrait;
    private TextView nickname;
    private TextView fansNum;
    private TextView workNum;
    private ImageView attention;

    public AttentionMsgItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public AttentionMsgItemView(BaseUiFragment fragment, ViewGroup parent) {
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
        TextView hint = rootView.findViewById(R.id.tv_msg_hint);
        TextView opTime = rootView.findViewById(R.id.tv_msg_op_time);
        fansNum = rootView.findViewById(R.id.tv_msg_fans_num);
        workNum = rootView.findViewById(R.id.tv_msg_work_num);
        attention = rootView.findViewById(R.id.iv_msg_attention);

        // Fake bold is applied on the text paint, so it holds whatever text setView later sets.
        nickname.getPaint().setFakeBoldText(true);
        // The layout is shared with NewAttentionMsgItemView, which shows hint and time, so this
        // row must hide them and show the two count labels instead.
        hint.setVisibility(View.GONE);
        opTime.setVisibility(View.GONE);
        fansNum.setVisibility(View.VISIBLE);
        workNum.setVisibility(View.VISIBLE);

        // Both count labels load the same font asset through ViewUtil.loadTypeface, once per
        // created row.
        fansNum.setTypeface(ViewUtil.loadTypeface(getContext(), "fonts/Gilroy-Light.otf"));
        workNum.setTypeface(ViewUtil.loadTypeface(getContext(), "fonts/Gilroy-Light.otf"));

        // The hot area and the follow button each get a listener built with this view.
        ivHotArea.setOnClickListener(new AttentionMsgItemUserClickListener(this));
        attention.setOnClickListener(new AttentionMsgItemActionClickListener(this));
    }

    @Override
    protected String tag() {
        return "AttentionMsgItemView";
    }

    @Override
    protected void setView() {
        // getData is cast without a check, so this row must only be bound to
        // AttentionMsgDataContentBean items.
        AttentionMsgInfoBean.AttentionMsgDataContentBean bean = (AttentionMsgInfoBean.AttentionMsgDataContentBean) getData();

        nickname.setText(bean.nickname);

        DrawableRequestBuilder request = Glide.with(getContext()).load(bean.icon);
        // If the icon fails to load, Glide shows portrait_default instead.
        request.error(R.drawable.portrait_default);
        request.into(portrait);

        // Each count goes through FeedInfoConverter.formatCount before it is put into its label;
        // the works label ends in a full-width comma so the two labels read as one phrase.
        workNum.setText(String.format("%s 个作品，", FeedInfoConverter.formatCount(bean.feedCount)));
        fansNum.setText(String.format("%s 位粉丝", FeedInfoConverter.formatCount(bean.followed)));

        // Every branch sets visibility, enabled state and, where shown, both drawables, so a
        // recycled row never keeps the previous user's button state; INVISIBLE keeps the button's
        // space in the layout.
        if (bean.uid == PassportService.getInstance().getUserIdLong()) {
            attention.setVisibility(View.INVISIBLE);
            attention.setEnabled(false);
        } else {
            attention.setVisibility(View.VISIBLE);
            attention.setEnabled(true);
            if (bean.isFollow) {
                attention.setBackgroundResource(R.drawable.bg_msg_attention_followed);
                attention.setImageResource(R.drawable.ic_following);
            } else {
                attention.setBackgroundResource(R.drawable.bg_msg_attention_follow);
                attention.setImageResource(R.drawable.ic_follow);
            }
        }
    }
}
