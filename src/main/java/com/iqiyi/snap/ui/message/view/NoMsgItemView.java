/*
 * Shows the general no-messages empty state, with its own Lottie animation and a single fixed
 * hint.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

public class NoMsgItemView extends BaseMsgEmptyStateView {

    public NoMsgItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NoMsgItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachAnimationResId() {
        return R.raw.lottie_no_msg;
    }

    /**
     * The hint ignores the bound data, unlike MsgNothingItemView.
     */
    @Override
    protected String attachHintText() {
        return getContext().getResources().getString(R.string.msg_no_msg_hint);
    }
}
