/*
 * Turns settled screen orientations into an icon angle and passes it to CameraPanelView.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.Context;

import app.camera.config.CameraConfig;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.ScreenOrientationListener;

class RotationOrientationListener extends ScreenOrientationListener {
    final CameraPanelView panel;

    RotationOrientationListener(CameraPanelView cameraPanelView, Context context) {
        super(context);
        this.panel = cameraPanelView;
    }

    @Override
    public void onOrientationSettled(ScreenOrientation screenOrientation) {
        boolean isLowLight = CameraConfig.getInstance().isLowLight();
        // The angle starts at 0 and changes only when CameraConfig reports low light:
        // Landscape_Left gives 90 and Landscape_Right gives 270. Any other orientation, or normal
        // light, sets the icons back to 0.
        int i = 0;
        if (isLowLight) {
            Logger.logDebug(this.panel.tag(), "initRotationUI onOrientationChanged = " + screenOrientation);
            switch (screenOrientation) {
                case Landscape_Left:
                    i = 90;
                    break;
                case Landscape_Right:
                    i = 270;
                    break;
            }
        }
        this.panel.setIconRotation(i);
    }
}
