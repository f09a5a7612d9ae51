/*
 * Click handler for a CameraPermissionView button. It records the camera permission as the view's
 * current permission, then asks the view to request that permission.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final CameraPermissionView dialog;

    DialogClickListener(CameraPermissionView cameraPermissionView) {
        this.dialog = cameraPermissionView;
    }

    @Override
    public void onClick(View view) {
        this.dialog.currentPermission = this.dialog.cameraPermission;
        this.dialog.requestPermission(this.dialog.cameraPermission);
    }
}
