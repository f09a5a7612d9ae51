/*
 * Turns seek bar touches into previewer calls on the owner's player. Touch start begins a fast
 * seek, each user drag seeks to the new progress, and release ends the fast seek with true.
 */
package com.iqiyi.snap.demo;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPreviewController owner;

    SeekBarChangeListener(VideoPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This skips changes made in code, such as ProgressListener's setProgress, so a mirrored
        // playback position is not sent back as a seek.
        if (fromUser) {
            owner.player.previewer.seek(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.player.previewer.beginFastSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.player.previewer.endFastSeek(true);
    }
}
