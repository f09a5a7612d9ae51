/*
 * Close click for a MusicClipSettingView: it pauses playback, slides the panel out, then sends
 * message 808 with no payload through the fragment's logObtainMessage.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class ToolbarCloseListener implements View.OnClickListener {
    final MusicClipSettingView panel;

    ToolbarCloseListener(MusicClipSettingView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.pausePlayback();
        panel.dismissWithAnimation();
        panel.getFragment().logObtainMessage(808, (Object) null);
    }
}
