/*
 * Click listener for the settings menu's root view; it sends message 100205 with the value false
 * to the fragment through logObtainMessage.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class CameraSettingClickListener implements View.OnClickListener {
    final CameraSettingView settingView;

    CameraSettingClickListener(CameraSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        settingView.getFragment().logObtainMessage(100205, false);
    }
}
