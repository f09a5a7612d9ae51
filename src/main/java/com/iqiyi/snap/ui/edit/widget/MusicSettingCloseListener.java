/*
 * Click handler for the music setting close button: it starts the dismiss animation, then sends
 * message 809 to the fragment with no payload.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.view.View;

class MusicSettingCloseListener implements View.OnClickListener {
    final MusicSettingView owner;

    MusicSettingCloseListener(MusicSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismissWithAnimation();
        owner.getFragment().logObtainMessage(809, (Object) null);
    }
}
