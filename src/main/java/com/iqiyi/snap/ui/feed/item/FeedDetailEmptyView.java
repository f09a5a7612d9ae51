/*
 * List item shown when the feed detail has nothing to show. It loads a Lottie animation into its
 * icon once in initView, plays it each time setView binds the item, and cancels it when the item
 * is detached.
 */
package com.iqiyi.snap.ui.feed.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView;

public class FeedDetailEmptyView extends BaseRvItemView {
    private LottieAnimationView lvEmpty;

    public FeedDetailEmptyView(Context context, ViewGroup vh) {
        super(context, vh);
    }

    public FeedDetailEmptyView(BaseUiFragment fragment, ViewGroup vh) {
        super(fragment, vh);
    }

    @Override
    protected String tag() {
        return "FeedDetailEmptyView";
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.item_feed_detail_empty;
    }

    @Override
    protected void initView(Context context, View rootView) {
        this.lvEmpty = (LottieAnimationView) rootView.findViewById(R.id.feed_detail_empty_icon);
        this.lvEmpty.setAnimation(R.raw.lottie_feed_detail_empty);
        // Integer.MAX_VALUE repeats keeps the animation looping for as long as the item stays on
        // screen.
        this.lvEmpty.setRepeatCount(Integer.MAX_VALUE);
    }

    @Override
    public void onDetached() {
        // The animation is cancelled before the base detach logic so the endless loop stops once
        // the item leaves the list.
        this.lvEmpty.cancelAnimation();
        super.onDetached();
    }

    @Override
    protected void setView() {
        this.lvEmpty.playAnimation();
    }
}
