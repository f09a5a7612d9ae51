/*
 * Moves the feeds tab status through a small state machine driven by the icon animation's
 * callbacks. Start turns a settled status into its transition. The first repeat settles that
 * transition and stops the animation. End or cancel resets the status to UNSELECTED.
 */
package com.iqiyi.snap.ui.home.view;

import android.animation.Animator;

class FeedsTabAnimationListener implements Animator.AnimatorListener {
    final HomeTabView homeTabView;

    FeedsTabAnimationListener(HomeTabView homeTabView) {
        this.homeTabView = homeTabView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        homeTabView.feedsTabStatus = HomeTabView.TabStatus.UNSELECTED;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        homeTabView.feedsTabStatus = HomeTabView.TabStatus.UNSELECTED;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // The status is saved before cancelAnimation and written back after it. If the cancel
        // triggers onAnimationCancel, its reset to UNSELECTED does not replace the transition that
        // is settled below.
        HomeTabView.TabStatus status = homeTabView.feedsTabStatus;
        homeTabView.iv_feeds.cancelAnimation();
        homeTabView.feedsTabStatus = status;
        if (homeTabView.feedsTabStatus == HomeTabView.TabStatus.SELECTING) {
            homeTabView.feedsTabStatus = HomeTabView.TabStatus.SELECTED;
        } else if (homeTabView.feedsTabStatus == HomeTabView.TabStatus.UNSELECTING) {
            homeTabView.feedsTabStatus = HomeTabView.TabStatus.UNSELECTED;
        }
        homeTabView
                .logDebug("iv_feeds onAnimationRepeat: feedsTabStatus = " + homeTabView.feedsTabStatus);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (homeTabView.feedsTabStatus == HomeTabView.TabStatus.UNSELECTED) {
            homeTabView.feedsTabStatus = HomeTabView.TabStatus.SELECTING;
        } else if (homeTabView.feedsTabStatus == HomeTabView.TabStatus.SELECTED) {
            homeTabView.feedsTabStatus = HomeTabView.TabStatus.UNSELECTING;
        }
        homeTabView
                .logDebug("iv_feeds onAnimationStart:feedsTabStatus = " + homeTabView.feedsTabStatus);
    }
}
