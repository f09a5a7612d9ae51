/*
 * Row for a plain-text operation message. initView caches the time, portrait and text views.
 * setView fills them from the bound OperationMsgDataContentBean, using its messageContent's
 * timestamp, its icon loaded with Glide, and the operation content. setView writes into the cached
 * fields, so initView must have run first.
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
import com.iqiyi.snap.service.data.bean.message.OperationMsgInfoBean;
import com.bumptech.glide.Glide;

public class OperationMsgTextItemView extends BaseRvItemView {
    private TextView msgTime;
    private RoundImageView portrait;
    private TextView chatContentText;

    public OperationMsgTextItemView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public OperationMsgTextItemView(BaseUiFragment fragment, ViewGroup viewGroup) {
        super(fragment, viewGroup);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_operation_text;
    }

    @Override
    protected void initView(Context context, View rootView) {
        msgTime = (TextView) rootView.findViewById(R.id.tv_msg_time);
        portrait = (RoundImageView) rootView.findViewById(R.id.iv_msg_portrait);
        chatContentText = (TextView) rootView.findViewById(R.id.tv_msg_chat_content_text);
    }

    @Override
    protected void setView() {
        // The unchecked cast requires the bound data to be an OperationMsgDataContentBean; any
        // other type throws ClassCastException.
        OperationMsgInfoBean.OperationMsgDataContentBean msgData = (OperationMsgInfoBean.OperationMsgDataContentBean) getData();
        OperationMsgInfoBean.OperationMsgDataContentCoreBean msgContent = msgData.messageContent;
        // When messageContent is null nothing is written, and the time, portrait and text keep
        // their earlier contents.
        if (msgContent != null) {
            msgTime.setText(app.feed.data.FeedInfoConverter.formatRelativeTime(msgContent.timestamp, ""));
            Glide.with(getContext())
                    .load(msgData.messageContent.icon)
                    .into(portrait);
            // Time and portrait are set even when operation is null; only the text depends on it.
            if (msgData.messageContent.operation != null) {
                chatContentText.setText(msgData.messageContent.operation.content);
            }
        }
    }

    @Override
    protected String tag() {
        return "OperationMsgTextItemView";
    }
}
