package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.ViewGroup;

import app.message.list.MessageOverviewFragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

/**
 * Shows the empty-state row for one message list, choosing the hint text from the message type
 * that is bound as the row's data.
 */
public class MsgNothingItemView extends BaseMsgEmptyStateView {

    public MsgNothingItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public MsgNothingItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachAnimationResId() {
        return R.raw.lottie_msg_nothing;
    }

    @Override
    protected String attachHintText() {
        String notice;
        // The data is unboxed from Integer, so a null or non-Integer data value throws here.
        int type = (Integer) getData();
        // An if-chain is used because an enum's type field is not a compile-time constant and
        // cannot be a switch label.
        if (type == MessageOverviewFragment.MessageType.NEW_ATTENTION.type) {
            notice = getContext().getResources().getString(R.string.msg_no_new_attention_hint);
        } else if (type == MessageOverviewFragment.MessageType.RECEIVED_PRAISE.type) {
            notice = getContext().getResources().getString(R.string.msg_no_praise_hint);
        } else if (type == MessageOverviewFragment.MessageType.COMMENT.type) {
            notice = getContext().getResources().getString(R.string.msg_no_comment_hint);
        } else if (type == MessageOverviewFragment.MessageType.ATTENTION_MASTER.type) {
            notice = getContext().getResources().getString(R.string.msg_no_attention_master_hint);
        } else if (type == MessageOverviewFragment.MessageType.ATTENTION_GUEST.type) {
            notice = getContext().getResources().getString(R.string.msg_no_attention_guest_hint);
        } else if (type == MessageOverviewFragment.MessageType.FANS_MASTER.type) {
            notice = getContext().getResources().getString(R.string.msg_no_fans_master_hint);
        } else if (type == MessageOverviewFragment.MessageType.FANS_GUEST.type) {
            notice = getContext().getResources().getString(R.string.msg_no_fans_guest_hint);
        } else {
            notice = getContext().getResources().getString(R.string.msg_no_new_attention_hint);
        }
        return notice;
    }
}
