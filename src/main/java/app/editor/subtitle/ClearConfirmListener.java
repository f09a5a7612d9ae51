/*
 * Handles the clear dialog's confirm button: asks the edit view to remove its music, refreshes the
 * controls at the current playback position so the add and clear buttons match, then dismisses the
 * dialog.
 */
package app.editor.subtitle;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        fragment.musicEditView.removeAllMusic();
        fragment.updateView2(fragment.player.previewer.getPosition());
        fragment.clearDialog.dismiss();
    }

    ClearConfirmListener(MusicEditFragment fragment) {
        this.fragment = fragment;
    }

    final MusicEditFragment fragment;
}
