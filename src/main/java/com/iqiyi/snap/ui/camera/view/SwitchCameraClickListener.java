/*
 * Click handler for the panel's switch-camera button that only posts a message code, with a true
 * flag, to the panel's fragment.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {
    final CameraPanelView panel;

    SwitchCameraClickListener(CameraPanelView manualControlView) {
        this.panel = manualControlView;
    }

    @Override
    public void onClick(View v) {
        this.panel.getFragment().logObtainMessage(100104, Boolean.valueOf(true));
    }
}
