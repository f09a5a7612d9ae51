/*
 * Shows an empty-state list row that inflates item_tips and loops a Lottie animation. The row
 * binds no item data, so every instance looks the same. The animation is loaded once when the view
 * is created, and it runs only while the row is attached to the list.
 */
package com.iqiyi.snap.ui.home.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class NoContentItemView extends BaseRvItemView {
    private TextView textView;
    private LottieAnimationView imageView;

    public NoContentItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NoContentItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_tips;
    }

    @Override
    protected void initView(Context context, View rootView) {
        // The animation is only loaded and set to repeat here. Playback starts in onAttached, so a
        // row that is built but never attached never runs it. A repeat count of Integer.MAX_VALUE
        // makes it loop for all practical purposes.
        imageView = (LottieAnimationView) rootView.findViewById(R.id.imageView);
        imageView.setAnimation(R.raw.lottie_usercenter_no_video);
        imageView.setRepeatCount(Integer.MAX_VALUE);
    }

    /**
     * Left empty because the row shows nothing from its data, so rebinding a recycled row changes
     * nothing.
     */
    @Override
    protected void setView() {
    }

    @Override
    protected String tag() {
        return "NoContentItemView";
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Attach plays and detach pauses, testing the flag in opposite ways, so each acts
        // in only one state. The null check covers a missing view.
        if (imageView != null && !imageView.isAnimating()) {
            imageView.playAnimation();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if (imageView != null && imageView.isAnimating()) {
            // Pausing rather than leaving the animation running stops a detached, off-screen row
            // from continuing to drive frames.
            imageView.pauseAnimation();
        }
    }
}
