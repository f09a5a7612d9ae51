/*
 * Click handler for the sound setting close button: it starts the dismiss animation, then sends
 * message 800 to the fragment with no payload.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class SoundSettingCloseListener implements View.OnClickListener {
    final SoundSettingView owner;

    SoundSettingCloseListener(SoundSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissWithAnimation();
        owner.getFragment().logObtainMessage(800, (Object) null);
    }
}
