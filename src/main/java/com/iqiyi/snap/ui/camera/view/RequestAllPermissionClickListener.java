/*
 * Starts the request-all chain: it sets permissionRequested so updateView requests the rest in
 * turn, then requests the first missing permission.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class RequestAllPermissionClickListener implements View.OnClickListener {

    final CameraPermissionView permissionView;

    RequestAllPermissionClickListener(CameraPermissionView permissionView) {
        this.permissionView = permissionView;
    }

    @Override
    public void onClick(View v) {
        permissionView.permissionRequested = true;
        // Picks camera if missing, then microphone, otherwise storage, so storage is requested
        // even when all three are already held.
        permissionView.currentPermission = !permissionView.hasCamera ? permissionView.cameraPermission :
                !permissionView.hasMicrophone ? permissionView.microphonePermission : permissionView.storagePermission;
        permissionView.requestPermission(permissionView.currentPermission);
    }
}
