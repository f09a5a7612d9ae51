/*
 * Negative button of the delete dialog: it only dismisses the dialog and leaves the sticker on the
 * timeline.
 */
package app.editor.subtitle;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final StickerFragment owner;

    DismissClickListener(StickerFragment resource) {
        this.owner = resource;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.deleteDialog.dismiss();
    }
}
