/*
 * Hides the fragment's title area with GONE only when its animation ends, so the area stays
 * visible while the hide animation plays.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;

class HideAnimationListener extends FeedDetailUtil.EmptyAnimationListener {

    final FeedDetailFragment fragment;

    HideAnimationListener(FeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.titleArea.setVisibility(View.GONE);
    }

}
