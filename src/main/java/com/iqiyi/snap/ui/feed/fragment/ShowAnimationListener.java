/*
 * Makes the title area visible as soon as its animation starts, so the show animation plays on a
 * visible view; other animation events fall to the empty base listener.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

class ShowAnimationListener extends FeedDetailUtil.EmptyAnimationListener {

    final FeedDetailFragment fragment;

    ShowAnimationListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.titleArea.setVisibility(View.VISIBLE);
    }

}
