package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.message.HomeTopModuleInfoBean;
import com.iqiyi.snap.utils.ViewUtil;
import com.bumptech.glide.Glide;

/**
 * Top entry of the message home list: a background image, a portrait and an unread count badge.
 */
public class HomeMsgTopModuleView extends BaseRvItemView {
    public MessageHeaderRoundImageView portraitBg;
    public PortraitRoundImageView portrait;
    public TextView msgNum;
    public TextView desc;

    public HomeMsgTopModuleView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public HomeMsgTopModuleView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_home_top_module;
    }

    @Override
    protected void initView(Context context, View rootView) {
        portraitBg = rootView.findViewById(R.id.iv_msg_portrait_bg);
        portrait = rootView.findViewById(R.id.iv_msg_portrait);
        msgNum = rootView.findViewById(R.id.tv_msg_num);
        desc = rootView.findViewById(R.id.tv_msg_desc);

        portraitBg.setOnClickListener(new HomeMsgTopModuleClickListener(this));
    }

    @Override
    protected String tag() {
        return "HomeMsgTopModuleView";
    }

    @Override
    protected void setView() {
        HomeTopModuleInfoBean.HomeTopModuleDataBean dataBean = (HomeTopModuleInfoBean.HomeTopModuleDataBean) getData();

        // The background is a resource id carried in the data, not a URL.
        portraitBg.setImageResource(dataBean.portraitBgResId);
        // With no new messages the portrait goes INVISIBLE, keeping its space, while the badge
        // goes GONE and frees its space.
        if (dataBean.newMsgNum == 0) {
            portrait.setVisibility(View.INVISIBLE);
            msgNum.setVisibility(View.GONE);
        } else {
            portrait.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(dataBean.portraitUrl).into(portrait);
            msgNum.setVisibility(View.VISIBLE);
            // Counts of 99 and up show "99+", so exactly 99 also reads "99+". The wider text gets
            // 4dp right padding; a plain number gets 3dp.
            if (dataBean.newMsgNum >= 99L) {
                msgNum.setText("99+");
                msgNum.setPadding(ViewUtil.dpToPx(getContext(), 4.0F), msgNum.getPaddingTop(), ViewUtil.dpToPx
                        (getContext(), 4.0F), msgNum.getTotalPaddingBottom());
            } else {
                msgNum.setText(String.valueOf(dataBean.newMsgNum));
                msgNum.setPadding(ViewUtil.dpToPx(getContext(), 4.0F), msgNum.getPaddingTop(), ViewUtil.dpToPx
                        (getContext(), 3.0F), msgNum.getTotalPaddingBottom());
            }
        }
        desc.setText(dataBean.desc);
    }
}
