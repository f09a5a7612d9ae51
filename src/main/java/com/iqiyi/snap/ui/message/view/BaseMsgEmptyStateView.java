/*
 * Provides a shared base for empty-state rows: a looping Lottie logo above a hint line. Subclasses
 * supply the animation resource and the hint text. initView starts the animation, setView
 * refreshes the hint on each bind, and onDestroy stops the animation.
 */
package com.iqiyi.snap.ui.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public abstract class BaseMsgEmptyStateView extends BaseRvItemView {
    private LottieAnimationView msgEmptyStateLogo;
    private TextView msgEmptyStateHint;

    public BaseMsgEmptyStateView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public BaseMsgEmptyStateView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_msg_empty_state;
    }

    @Override
    protected void initView(Context context, View rootView) {
        msgEmptyStateLogo = rootView.findViewById(R.id.iv_msg_empty_state_logo);
        msgEmptyStateHint = rootView.findViewById(R.id.tv_msg_empty_state_hint);

        // attachAnimationResId is called from initView, so a subclass must be able to answer it
        // before any data is bound.
        msgEmptyStateLogo.setAnimation(attachAnimationResId());
        // A repeat count of Integer.MAX_VALUE makes the logo loop with no practical end.
        msgEmptyStateLogo.setRepeatCount(Integer.MAX_VALUE);
        msgEmptyStateLogo.playAnimation();
        // Tapping the logo calls the fragment's logObtainMessage with the row's current position,
        // boxed as an Integer.
        msgEmptyStateLogo.setOnClickListener(v -> getFragment().logObtainMessage(704, Integer.valueOf(getPosition())));
    }

    @Override
    public void onDestroy() {
        // The looping animation is cancelled before the base class tears the row down.
        msgEmptyStateLogo.cancelAnimation();
        super.onDestroy();
    }

    protected abstract int attachAnimationResId();

    @Override
    protected void setView() {
        msgEmptyStateHint.setText(attachHintText());
    }

    /**
     * Called on every setView, so a subclass may vary the text with the bound data.
     */
    protected abstract String attachHintText();
}
