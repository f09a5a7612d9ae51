/*
 * Delete button of the delete-clip dialog: it dismisses the dialog, removes the most recently
 * added clip from CameraConfig, and refreshes the list view.
 */
package com.iqiyi.snap.ui.camera.view;

import android.content.DialogInterface;

import app.camera.config.CameraConfig;
import c.i.p.d.b.model.VideoItemInfo;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener owner;

    DeleteConfirmListener(DeleteDialogClickListener ownerr) {
        owner = ownerr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.listAdapter.dismiss();
        ArrayList<VideoItemInfo> clips = CameraConfig.getInstance().getClips();
        if (clips.size() > 0) {
            CameraConfig.getInstance().removeClip(clips.get(clips.size() - 1));
        }
        // Message 100203 is sent when the clips list reports size 0 after the removal step, for
        // example after deleting the only clip.
        if (clips.size() == 0) {
            owner.owner.getFragment().logObtainMessage(100203, null);
        }
        owner.owner.updateView();
    }
}
