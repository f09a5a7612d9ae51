/*
 * Posted from bindClip after the seek bar is resized, so the bar's new width is used. It scrolls
 * the strip to the clip's saved start time and sets the progress to the remaining length.
 */
package com.iqiyi.snap.ui.edit.widget;

class MusicScrollRunnable implements Runnable {

    /** Reference to enclosing MusicClipSettingView */
    final MusicClipSettingView clipView;
    /** Clip item to scroll to */
    final MusicEditView.ClipItem clip;

    MusicScrollRunnable(MusicClipSettingView musicClipSettingView, MusicEditView.ClipItem item) {
        this.clipView = musicClipSettingView;
        this.clip = item;
    }

    @Override
    public void run() {
        // E.g. a width of 960 px, a max of 60000 and a startTime of 15000 scroll to 240 px.
        clipView.scrollView.scrollTo(clipView.seekBar.getWidth() * clip.clip.startTime / clipView.seekBar.getMax(), 0);
        clipView.seekBar.setProgress(clipView.seekBar.getMax() - clipView.playbackPosition);
    }
}
