/*
 * Positive button of the delete dialog: closes the dialog, removes from the timeline the sticker
 * given at construction, and hides the edit panel.
 */
package app.editor.subtitle;

import android.content.DialogInterface;

import com.iqiyi.snap.ui.edit.editor.model.StickerItem;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final StickerFragment owner;

    /**
     * dialogItem is fixed here, so each dialog needs a listener built for the sticker it asks
     * about.
     */
    ConfirmClickListener(StickerFragment resource, StickerItem dialogItem) {
        this.owner = resource;
        this.dialogItem = dialogItem;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.deleteDialog.dismiss();
        this.owner.stickerTimeline.removeSticker(dialogItem);
        this.owner.hidePanel();
    }

    final StickerItem dialogItem;
}
