/*
 * Dialog button listener that only dismisses the fragment's current dialog and leaves the activity
 * open, unlike CancelClickListener.
 */
package app.preview;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final VideoClipFragment fragment;

    DismissClickListener(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.dialog.dismiss();
    }
}
