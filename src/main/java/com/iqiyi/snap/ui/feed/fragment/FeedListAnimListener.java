/*
 * Completes the switch back to in-list playback when the animation ends or is cancelled. The
 * fragment is marked ListPlay and reset, the player takes its list mode, and the page is inset by
 * the stored top and bottom offsets. The video is then placed back at its start location and size,
 * and the body and bottom layouts are hidden.
 */
package com.iqiyi.snap.ui.feed.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.snap.ui.feed.utils.FeedDetailUtil;
import com.iqiyi.snap.ui.feed.widget.FeedBossDetailVideoPlayView;
import com.iqiyi.snap.ui.home.view.FeedListViewCtrl;

class FeedListAnimListener extends FeedDetailUtil.EmptyAnimatorListener {
    final FeedBossDetailFragment fragment;

    FeedListAnimListener(FeedBossDetailFragment sheetDetailFragment) {
        this.fragment = sheetDetailFragment;
    }

    private void applyListPlayLayout() {
        this.fragment.mode = FeedBossDetailFragment.ViewMode.ListPlay;
        // The id is read before resetState runs and is handed to hideIfNotPlaying at the end.
        long playPosition = this.fragment.getVideoQpId();

        fragment.resetState();
        fragment.getBossPlayView().setViewMode(FeedBossDetailVideoPlayView.ViewMode.FeedList);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.fragment.getPageLayout().getLayoutParams();
        layoutParams.topMargin = fragment.topOffset;
        layoutParams.bottomMargin = fragment.bottomOffset;
        this.fragment.getPageLayout().setLayoutParams(layoutParams);
        this.fragment.getPageLayout().setClickable(false);

        // The usable height is the measured page height minus both offsets, e.g. 1920 - 200 - 150
        // = 1570.
        fragment.updateVideoViewLocationAt(fragment.startLocation, fragment.startSize,
                fragment.getPageLayout().getMeasuredHeight() - fragment.topOffset - fragment.bottomOffset);
        this.fragment.getBodyLayout().setVisibility(View.GONE);
        this.fragment.getBottomLayout().setVisibility(View.GONE);
        FeedListViewCtrl.getInstance().hideIfNotPlaying(playPosition);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        applyListPlayLayout();
    }

    /**
     * Cancellation applies the same layout, so an interrupted transition still ends in list
     * playback.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        applyListPlayLayout();
    }
}
