/*
 * Toggles a mode switch when tapped, redraws the switch and posts the changed ModeItem to the
 * fragment.
 */
package com.iqiyi.snap.ui.camera.item;

import android.view.View;

import c.i.p.d.b.model.ModeItem;

class SwitchClickListener implements View.OnClickListener {

    final CameraSwitchItemView switchItemView;
    final ModeItem switchData;

    SwitchClickListener(CameraSwitchItemView switchView, ModeItem switchData) {
        this.switchItemView = switchView;
        this.switchData = switchData;
    }

    @Override
    public void onClick(View v) {
        // XOR with true flips the flag in place on the ModeItem, so the redraw and message 100401
        // both see the new value.
        switchData.selected ^= true;
        switchItemView.setSwitch(switchData.selected);
        switchItemView.getFragment().logObtainMessage(100401, switchData);
    }
}
