/*
 * Click handler for the sound setting finish button: it sends message 801 with the current volume
 * to the fragment, then starts the dismiss animation.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class SoundSettingConfirmListener implements View.OnClickListener {
    final SoundSettingView owner;

    SoundSettingConfirmListener(SoundSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getFragment().logObtainMessage(801, Integer.valueOf(owner.volume));
        owner.dismissWithAnimation();
    }
}
