/*
 * Drives the camera tab's selection state from its animation callbacks by writing
 * HomeTabView.cameraTabStatus and toggling iv_camera and iv_camera_top. A start moves UNSELECTED
 * to SELECTING or SELECTED to UNSELECTING. The first repeat cancels the animation and settles that
 * transitional state. An end or a cancel resets the status to UNSELECTED.
 */
package com.iqiyi.snap.ui.home.view;

import android.animation.Animator;
import android.view.View;

import com.iqiyi.snap.ui.home.view.HomeTabView.TabStatus;

class CameraTabAnimatorListener implements Animator.AnimatorListener {
    final HomeTabView tabView;

    CameraTabAnimatorListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (tabView.cameraTabStatus == TabStatus.UNSELECTED) {
            tabView.cameraTabStatus = TabStatus.SELECTING;
        } else if (tabView.cameraTabStatus == TabStatus.SELECTED) {
            tabView.cameraTabStatus = TabStatus.UNSELECTING;
        }
        tabView.iv_camera.setVisibility(View.INVISIBLE);
        tabView.iv_camera_top.setVisibility(View.VISIBLE);
        tabView.logDebug("iv_feeds onAnimationStart:cameraTabStatus = " + tabView.cameraTabStatus);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tabView.cameraTabStatus = TabStatus.UNSELECTED;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        tabView.cameraTabStatus = TabStatus.UNSELECTED;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Captures the status before cancelAnimation, so the branch below is chosen from the value
        // held when the loop finished, whatever the cancel does to the field.
        TabStatus status = tabView.cameraTabStatus;
        tabView.iv_camera.cancelAnimation();
        // A SELECTING tab ends SELECTED with the top icon shown, and an UNSELECTING tab ends
        // UNSELECTED with the plain icon shown; any other status is left unchanged.
        if (status == TabStatus.SELECTING) {
            tabView.cameraTabStatus = TabStatus.SELECTED;
            tabView.iv_camera.setVisibility(View.INVISIBLE);
            tabView.iv_camera_top.setVisibility(View.VISIBLE);
        } else if (status == TabStatus.UNSELECTING) {
            tabView.cameraTabStatus = TabStatus.UNSELECTED;
            tabView.iv_camera.setVisibility(View.VISIBLE);
            tabView.iv_camera_top.setVisibility(View.INVISIBLE);
        }
        tabView.logDebug("iv_camera onAnimationStart:cameraTabStatus = " + tabView.cameraTabStatus);
    }
}
