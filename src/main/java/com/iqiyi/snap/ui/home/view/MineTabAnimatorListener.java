/*
 * Tracks the mine tab's selection state through its animation callbacks via
 * HomeTabView.mineTabStatus. Once the state settles, it starts an upload-progress animation if the
 * tab view is publishing. A start moves UNSELECTED to SELECTING or SELECTED to UNSELECTING. The
 * first repeat cancels the animation and settles the state. An end or a cancel resets it to
 * UNSELECTED.
 */
package com.iqiyi.snap.ui.home.view;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.snap.ui.home.view.HomeTabView.TabStatus;

class MineTabAnimatorListener implements Animator.AnimatorListener {
    final HomeTabView tabView;

    MineTabAnimatorListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (tabView.mineTabStatus == TabStatus.UNSELECTED) {
            tabView.mineTabStatus = TabStatus.SELECTING;
        } else if (tabView.mineTabStatus == TabStatus.SELECTED) {
            tabView.mineTabStatus = TabStatus.UNSELECTING;
        }
        tabView.logDebug("iv_mine onAnimationStart: mineTabStatus = " + tabView.mineTabStatus);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tabView.mineTabStatus = TabStatus.UNSELECTED;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        tabView.mineTabStatus = TabStatus.UNSELECTED;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        TabStatus status = tabView.mineTabStatus;
        tabView.iv_mine.cancelAnimation();
        // Writes back the value read before cancelAnimation, so the transition below starts from
        // the pre-cancel status whatever the cancel does to mineTabStatus.
        tabView.mineTabStatus = status;

        if (tabView.mineTabStatus == TabStatus.SELECTING) {
            tabView.mineTabStatus = TabStatus.SELECTED;
        } else if (tabView.mineTabStatus == TabStatus.UNSELECTING) {
            tabView.mineTabStatus = TabStatus.UNSELECTED;
        }

        tabView.logDebug("iv_mine onAnimationRepeat:mineTabStatus = " + tabView.mineTabStatus);

        // While publishing, the settled state picks the selected or unselected uploading
        // animation, which is shown and played while iv_mine becomes GONE; when not publishing,
        // visibility is left as it is.
        if (tabView.mineTabStatus == TabStatus.SELECTED) {
            if (tabView.isPublishing) {
                tabView.iv_mine_uploading_sel.setVisibility(View.VISIBLE);
                tabView.iv_mine_uploading_sel.playAnimation();
                tabView.iv_mine.setVisibility(View.GONE);
            }
        } else if (tabView.mineTabStatus == TabStatus.UNSELECTED) {
            if (tabView.isPublishing) {
                tabView.iv_mine_uploading_unsel.setVisibility(View.VISIBLE);
                tabView.iv_mine_uploading_unsel.playAnimation();
                tabView.iv_mine.setVisibility(View.GONE);
            }
        }
    }
}
