/*
 * List row for a link-style operation message. It shows a relative time, a cover image loaded with
 * Glide, a title and a subtitle. attachLayoutId names the row layout, and initView looks up the
 * four views and keeps them in fields. setView then fills those fields from the bound
 * OperationMsgDataContentBean, so initView must have run before any setView call.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;
import com.iqiyi.snap.service.data.bean.message.OperationMsgInfoBean;
import com.bumptech.glide.Glide;

public class OperationMsgLinkItemView extends BaseRvItemView {
    private TextView msgTime;
    private ImageView cover;
    private TextView title;
    private TextView subTitle;

    public OperationMsgLinkItemView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public OperationMsgLinkItemView(BaseUiFragment fragment, ViewGroup viewGroup) {
        super(fragment, viewGroup);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_operation_link;
    }

    @Override
    protected void initView(Context context, View rootView) {
        msgTime = (TextView) rootView.findViewById(R.id.tv_msg_time);
        cover = (ImageView) rootView.findViewById(R.id.iv_msg_chat_content_cover);
        title = (TextView) rootView.findViewById(R.id.tv_msg_chat_content_title);
        subTitle = (TextView) rootView.findViewById(R.id.tv_msg_chat_content_sub_title);
    }

    @Override
    protected void setView() {
        // The unchecked cast requires the bound data to be an OperationMsgDataContentBean; any
        // other type throws ClassCastException, and null data fails on the next line.
        OperationMsgInfoBean.OperationMsgDataContentBean msgData = (OperationMsgInfoBean.OperationMsgDataContentBean) getData();
        OperationMsgInfoBean.OperationMsgDataContentCoreBean msgContent = msgData.messageContent;
        // When messageContent is null nothing is written, and all four views keep whatever they
        // showed before.
        if (msgContent != null) {
            msgTime.setText(app.feed.data.FeedInfoConverter.formatRelativeTime(msgContent.timestamp, ""));
            // Cover, title and subtitle all come from the nested operation object. When it is null
            // they are skipped, but the time above has already been set.
            if (msgData.messageContent.operation != null) {
                Glide.with(getContext())
                        .load(msgData.messageContent.operation.cover)
                        .into(cover);
                title.setText(msgData.messageContent.operation.title);
                subTitle.setText(msgData.messageContent.operation.subtitle);
            }
        }
    }

    @Override
    protected String tag() {
        return "OperationMsgLinkItemView";
    }
}
