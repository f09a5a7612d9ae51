/*
 * Dismisses the fragment's clear-music confirmation dialog when its cancel button is pressed,
 * leaving the music clips as they are.
 */
package app.editor.subtitle;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        fragment.clearDialog.dismiss();
    }

    ClearCancelListener(MusicEditFragment fragment) {
        this.fragment = fragment;
    }

    final MusicEditFragment fragment;
}
