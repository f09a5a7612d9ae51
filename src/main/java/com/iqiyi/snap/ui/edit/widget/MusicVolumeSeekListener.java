/*
 * Copies each progress change of the volume bar into MusicSettingView.volume and sends message 803
 * with that value to the fragment; the tracking start and stop callbacks do nothing.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.widget.SeekBar;

class MusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicSettingView owner;

    MusicVolumeSeekListener(MusicSettingView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.volume = progress;
        owner.getFragment().logObtainMessage(803, Integer.valueOf(owner.volume));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
