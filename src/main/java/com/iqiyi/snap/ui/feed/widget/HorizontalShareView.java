/*
 * A share picker that lays out its items in a two-column reversed grid and slides in and out
 * horizontally over 300ms. The dismiss animation carries a listener that calls dismiss when the
 * slide ends, so the view is removed only after it has moved its own width to the right.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.home.view.FeedShareView;

/**
 * 一个用于选择分享的的列表View
 */

public class HorizontalShareView extends FeedShareView {
    public HorizontalShareView(BaseUiFragment fragment, ViewGroup parent) {
        super(fragment, parent);
    }

    @Override
    protected String tag() {
        return "FeedHorizontalShareView";
    }

    @Override
    public int attachLayoutId() {
        return R.layout.layout_share_horizontal;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Span count 2; reverse layout fills the grid from its end rather than its start.
        LinearLayoutManager gm = new GridLayoutManager(getContext(), 2);
        gm.setReverseLayout(true);
        return gm;
    }

    @Override
    public TranslateAnimation createDismissAnimation() {
        // X goes from 0 to 1 times the view's own width while Y stays fixed, so the view slides
        // right by its full width.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        DismissAnimationListener dal = new DismissAnimationListener(this);
        animation.setAnimationListener(dal);
        animation.setDuration(300L);
        return animation;
    }

    @Override
    public TranslateAnimation createShowAnimation() {
        // Mirrors the dismiss slide: it starts one width to the right, ends at the laid-out
        // position, and carries no listener.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(300L);
        return animation;
    }

    @Override
    protected int getItemType() {
        return 100402;
    }
}
