/*
 * When the upload-success animation ends, hides iv_mine_upload_success and shows iv_mine again.
 * Start, cancel and repeat do nothing, so a cancelled animation leaves both views' visibility
 * unchanged.
 */
package com.iqiyi.snap.ui.home.view;

import android.animation.Animator;
import android.view.View;

class MineUploadSuccessAnimatorListener implements Animator.AnimatorListener {
    final HomeTabView tabView;

    MineUploadSuccessAnimatorListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tabView.iv_mine_upload_success.setVisibility(View.GONE);
        tabView.iv_mine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
