/*
 * Dismisses the fragment's clear dialog when its cancel button is pressed and leaves every
 * subtitle item as it was.
 */
package app.editor.subtitle;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final SubtitleEditFragment fragment;

    CancelDeleteListener(SubtitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearDialog.dismiss();
    }
}
