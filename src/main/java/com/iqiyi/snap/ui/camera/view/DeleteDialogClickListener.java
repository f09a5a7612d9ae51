/*
 * On the first click, builds the delete confirmation dialog with cancel as its first button and
 * delete as its third. It caches the dialog in the owner's listAdapter field and shows it only if
 * it isn't already showing. Because the dialog is cached and checked, repeated taps don't open a
 * second copy.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.widget.UiAlertDialog;

class DeleteDialogClickListener implements View.OnClickListener {
    final CameraVideoListView owner;

    DeleteDialogClickListener(CameraVideoListView ownerr) {
        owner = ownerr;
    }

    @Override
    public void onClick(View v) {
        if (owner.listAdapter == null) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(owner.getContext());
            builder.setMessage(R.string.camera_delete_video_tips);
            builder.setFirstButton(R.string.common_cancel, new DeleteCancelListener(this));
            builder.setThirdButton(R.string.common_delete, new DeleteConfirmListener(this));
            owner.listAdapter = builder.create();
        }
        if (!owner.listAdapter.isShowing()) {
            owner.listAdapter.show();
        }
    }
}
