/*
 * Requests the storage permission from the permission popup, first storing it as currentPermission
 * so updateView reports this request under the storage code.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class StoragePermissionClickListener implements View.OnClickListener {

    final CameraPermissionView permissionView;

    StoragePermissionClickListener(CameraPermissionView permissionView) {
        this.permissionView = permissionView;
    }

    @Override
    public void onClick(View v) {
        permissionView.currentPermission = permissionView.storagePermission;
        permissionView.requestPermission(permissionView.storagePermission);
    }
}
