/*
 * Click handler for the music setting finish button: it sends message 802 with the current volume
 * to the fragment, then starts the dismiss animation.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class MusicSettingConfirmListener implements View.OnClickListener {
    final MusicSettingView owner;

    MusicSettingConfirmListener(MusicSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getFragment().logObtainMessage(802, Integer.valueOf(owner.volume));
        owner.dismissWithAnimation();
    }
}
