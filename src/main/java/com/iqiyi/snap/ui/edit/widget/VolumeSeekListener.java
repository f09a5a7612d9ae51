/*
 * Copies each progress change of the seek bar into SoundSettingView.volume and sends message 805
 * with that value to the fragment; the tracking start and stop callbacks do nothing.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SoundSettingView owner;

    VolumeSeekListener(SoundSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.volume = progress;
        owner.getFragment().logObtainMessage(805, Integer.valueOf(owner.volume));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
