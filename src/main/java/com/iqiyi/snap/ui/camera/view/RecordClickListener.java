/*
 * Handles a tap on the record button once the animator has armed it, and posts code 100207 with
 * false only while the button is still recording.
 */
package com.iqiyi.snap.ui.camera.view;

import android.view.View;

class RecordClickListener implements View.OnClickListener {

    final RecordAnimatorListener animatorListener;

    RecordClickListener(RecordAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    public void onClick(View v) {
        if (animatorListener.recordButton.recording) {
            animatorListener.recordButton.getFragment().logObtainMessage(100207,false);
        }
    }
}
