/*
 * Handles the confirm tap in the music clip panel: it stops preview playback, reports the chosen
 * start offset to the fragment, then closes the panel with its animation.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class ClipConfirmClickListener implements View.OnClickListener {

    /** Reference to the enclosing MusicClipSettingView */
    final MusicClipSettingView clipView;

    ClipConfirmClickListener(MusicClipSettingView musicClipSettingView) {
        this.clipView = musicClipSettingView;
    }

    @Override
    public void onClick(View v) {
        clipView.pausePlayback();
        // Message 807 carries playbackPosition, the start offset in milliseconds that bindClip and
        // the strip scroll set.
        clipView.getFragment().logObtainMessage(807, Integer.valueOf(clipView.playbackPosition));
        clipView.dismissWithAnimation();
    }
}
