/*
 * Requests the microphone permission from the permission popup, first storing it as
 * currentPermission so updateView reports this request under the microphone code.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class MicrophonePermissionClickListener implements View.OnClickListener {

    final CameraPermissionView permissionView;

    MicrophonePermissionClickListener(CameraPermissionView permissionView) {
        this.permissionView = permissionView;
    }

    @Override
    public void onClick(View v) {
        permissionView.currentPermission = permissionView.microphonePermission;
        permissionView.requestPermission(permissionView.microphonePermission);
    }
}
