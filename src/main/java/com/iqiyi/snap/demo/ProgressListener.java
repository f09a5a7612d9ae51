/*
 * Copies each position from the previewer's progress callback onto the owner's seek bar,
 * unchanged, as the bar's progress.
 */
package com.iqiyi.snap.demo;

import app.evneria.Previewer;

final class ProgressListener implements Previewer.ProgressListener {

    final VideoPreviewController owner;

    ProgressListener(VideoPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int position) {
        owner.seekBar.setProgress(position);
    }
}
