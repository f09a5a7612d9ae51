/*
 * Completes the switch into detail view once the animation ends or is cancelled. Both callbacks
 * run one routine that marks the fragment as Detail, stretches the title layout, reapplies screen
 * mode, puts the player in its detail mode and shows the title area.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;
import com.iqiyi.snap.ui.feed.widget.FeedBossDetailVideoPlayView;

class FeedDetailAnimListener extends FeedDetailUtil.EmptyAnimatorListener {
    final FeedBossDetailFragment fragment;

    FeedDetailAnimListener(FeedBossDetailFragment sheetDetailFragment) {
        this.fragment = sheetDetailFragment;
    }

    private void applyDetailLayout() {
        this.fragment.mode = FeedBossDetailFragment.ViewMode.Detail;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.getTitleLayout().getLayoutParams();
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the title spans its
        // parent's width and wraps its content's height.
        layoutParams.width = -1;
        layoutParams.height = -2;
        this.fragment.getTitleLayout().setLayoutParams(layoutParams);
        this.fragment.applyScreenMode();
        this.fragment.getBossPlayView().setViewMode(FeedBossDetailVideoPlayView.ViewMode.FeedDetail);
        this.fragment.titleArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator arg1) {
        this.applyDetailLayout();
    }

    /**
     * A cancelled animation gets the same layout, so an interrupted transition still leaves the
     * fragment in detail view.
     */
    @Override
    public void onAnimationCancel(Animator arg1) {
        this.applyDetailLayout();
    }
}
