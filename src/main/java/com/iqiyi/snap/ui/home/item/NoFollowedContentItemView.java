/*
 * Shows the empty-state row for the followed feed. It inflates item_no_followed_tips and loops a
 * Lottie animation while the row is attached. No item data is bound, so every instance looks the
 * same. Unlike a pause, leaving the list cancels the animation, and the next attach starts
 * playback again because isAnimating then reports false.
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

public class NoFollowedContentItemView extends BaseRvItemView {
    private TextView textView;
    private LottieAnimationView imageView;

    public NoFollowedContentItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NoFollowedContentItemView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_no_followed_tips;
    }

    @Override
    protected void initView(Context context, View rootView) {
        // The animation is only loaded here, and the repeat count of Integer.MAX_VALUE keeps it
        // looping. Playback waits for onAttached, so rows that are created but never shown do not
        // animate.
        imageView = (LottieAnimationView) rootView.findViewById(R.id.imageView);
        imageView.setAnimation(R.raw.lottie_usercenter_no_video);
        imageView.setRepeatCount(Integer.MAX_VALUE);
    }

    /**
     * Empty on purpose: the row's look is fixed by its layout and animation, whatever item it is
     * bound to.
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
        // Attach starts the animation and detach cancels it, guarded by opposite checks, so each acts
        // in only one state.
        if(imageView!=null && !imageView.isAnimating()){
            imageView.playAnimation();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if(imageView!=null && imageView.isAnimating()){
            // Cancel is used instead of pause. The running animation is stopped, and the next
            // onAttached calls playAnimation again.
            imageView.cancelAnimation();
        }
    }
}
