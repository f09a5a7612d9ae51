/*
 * Row for the operation-message module in the message overview. It shows the module's nickname, an
 * icon loaded with Glide, an unread-count badge, the newest message text and its relative time,
 * all taken from an OperationModuleDataBean. initView caches the views and attaches
 * OperationMsgModuleClickListener to the whole row. setView writes into those cached fields, so it
 * depends on initView having run first.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.RoundImageView;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.message.HomeMsgOverviewInfoBean;
import com.iqiyi.snap.utils.ViewUtil;
import com.bumptech.glide.Glide;

public class OperationMsgModuleView extends BaseRvItemView {
    private RoundImageView operationPortrait;
    private TextView operationName;
    private TextView operationNewMsgNum;
    private TextView operationNewestMsg;
    private TextView operationOpTime;

    public OperationMsgModuleView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public OperationMsgModuleView(BaseUiFragment fragment, ViewGroup viewGroup) {
        super(fragment, viewGroup);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_operation_module;
    }

    @Override
    protected void initView(Context context, View rootView) {
        operationName = (TextView) rootView.findViewById(R.id.tv_msg_user_name);
        operationPortrait = (RoundImageView) rootView.findViewById(R.id.iv_msg_portrait);
        operationNewMsgNum = (TextView) rootView.findViewById(R.id.tv_msg_num);
        operationNewestMsg = (TextView) rootView.findViewById(R.id.tv_msg_operation_newest_msg);
        operationOpTime = (TextView) rootView.findViewById(R.id.tv_msg_op_time);
        // The listener is attached once when the view is created, not on each bind; it reads the
        // position when the click happens.
        rootView.setOnClickListener(new OperationMsgModuleClickListener(this));
    }

    @Override
    protected void setView() {
        HomeMsgOverviewInfoBean.OperationModuleDataBean data = (HomeMsgOverviewInfoBean.OperationModuleDataBean) getData();
        operationName.setText(data.nickname);
        Glide.with(getContext())
                .load(data.icon)
                .into(operationPortrait);
        // This text is overwritten in both branches when the count is non-zero. For a zero count
        // the badge is hidden with this text still set.
        operationNewMsgNum.setText(String.valueOf(data.unViewCount));
        if (0 == data.unViewCount) {
            operationNewMsgNum.setVisibility(View.GONE);
        } else {
            operationNewMsgNum.setVisibility(View.VISIBLE);
            // Counts of 99 or more show as "99+", so 150 gives "99+" and 98 gives "98". Negative
            // counts are not zero, so they take the digits branch and show, for example, "-1".
            if (data.unViewCount >= 99) {
                operationNewMsgNum.setText("99+");
                // The wider "99+" text gets 4dp of padding on both sides, while plain digits get
                // 4dp left and 3dp right. Top padding is kept from getPaddingTop and bottom is
                // taken from getTotalPaddingBottom.
                operationNewMsgNum.setPadding(ViewUtil.dpToPx(getContext(), 4.0F), operationNewMsgNum.getPaddingTop(),
                        ViewUtil.dpToPx(getContext(), 4.0F), operationNewMsgNum.getTotalPaddingBottom());
            } else {
                operationNewMsgNum.setText(String.valueOf(data.unViewCount));
                operationNewMsgNum.setPadding(ViewUtil.dpToPx(getContext(), 4.0F), operationNewMsgNum.getPaddingTop(),
                        ViewUtil.dpToPx(getContext(), 3.0F), operationNewMsgNum.getTotalPaddingBottom());
            }
        }

        // The newest text and time need both imMessage and its messageContent. If either is null,
        // those two views keep their previous values.
        if (data.imMessage != null && data.imMessage.messageContent != null) {
            // Without an operation object, the time below is still set and the text is left
            // unchanged.
            if (data.imMessage.messageContent.operation != null) {
                operationNewestMsg.setText(data.imMessage.messageContent.operation.content);
            }
            operationOpTime.setText(app.feed.data.FeedInfoConverter.formatRelativeTime(data.imMessage.messageContent.timestamp, ""));
        }
    }

    @Override
    protected String tag() {
        return "OperationMsgModuleView";
    }
}
