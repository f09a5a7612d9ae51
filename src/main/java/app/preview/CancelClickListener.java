/*
 * Dialog button listener that finishes the VideoClipFragment's activity through finishActivity,
 * whatever button index it receives.
 */
package app.preview;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final VideoClipFragment fragment;

    CancelClickListener(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.finishActivity();
    }
}
