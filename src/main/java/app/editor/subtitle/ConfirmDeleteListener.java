/*
 * Handles the confirm button of the fragment's clear dialog. It removes every subtitle item,
 * refreshes the subtitle state at the current playback position, then closes the dialog.
 */
package app.editor.subtitle;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final SubtitleEditFragment fragment;

    ConfirmDeleteListener(SubtitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.subtitleEditView.clearItems();
        fragment.updateSubtitleState(fragment.playerController.previewer.getPosition());
        fragment.clearDialog.dismiss();
    }
}
