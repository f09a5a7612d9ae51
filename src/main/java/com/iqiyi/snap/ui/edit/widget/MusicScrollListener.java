/*
 * Ties the horizontal scroll of the music strip to the clip's start offset. Dragging and scrolling
 * pause playback. Each scroll converts the scroll distance into playbackPosition and updates the
 * seek bar and the start label. Ending the drag moves the audio clip in the engine to that offset
 * and resumes the preview from the region start.
 */
package com.iqiyi.snap.ui.edit.widget;

import com.iqiyi.snap.common.widget.UiHorizontalScrollView;

class MusicScrollListener implements UiHorizontalScrollView.OnScrollListener {

    /** Reference to enclosing MusicClipSettingView */
    final MusicClipSettingView clipView;

    MusicScrollListener(MusicClipSettingView musicClipSettingView) {
        this.clipView = musicClipSettingView;
    }

    @Override
    public void onDragging(UiHorizontalScrollView scrollView) {
        clipView.logDebug("scrollView onDrag()");
        clipView.pausePlayback();
    }

    @Override
    public void onScrolled(UiHorizontalScrollView scrollView, int dx, int dy, int oldl, int oldt) {
        clipView.logDebug("scrollView onScrollChanged()");
        // Scroll distance maps linearly to milliseconds; e.g. max 60000 and width 960 px turn
        // scrollX 240 into 15000.
        clipView.playbackPosition = clipView.seekBar.getMax() * scrollView.getScrollX() / clipView.seekBar.getWidth();
        // keep at least 3 seconds of music after the start position
        if (clipView.currentClip.clip.duration - clipView.playbackPosition < 3000) {
            clipView.playbackPosition = clipView.currentClip.clip.duration - 3000;
        }

        // Progress is filled from the right, as the music that remains after the start offset.
        clipView.seekBar.setProgress(clipView.seekBar.getMax() - clipView.playbackPosition);
        // Formats minutes, seconds and tenths; e.g. 75300 ms shows as 1:15.3.
        clipView.startPositionView.setText(String.format("%d:%02d.%d", clipView.playbackPosition / 60000, clipView.playbackPosition / 1000 % 60, clipView.playbackPosition / 100 % 10));

        clipView.pausePlayback();
    }

    @Override
    public void onDragEnd(UiHorizontalScrollView scrollView) {
        clipView.logDebug("scrollView onDragEnd()");
        // The clip keeps its source range from..to and is placed at the new offset, so it ends the
        // same length later.
        clipView.engine.editor.modifyAudioClip(clipView.currentClip.clip.id, clipView.currentClip.clip.from, clipView.currentClip.clip.to, clipView.playbackPosition
                , (clipView.playbackPosition + clipView.currentClip.clip.to - clipView.currentClip.clip.from));
        clipView.engine.previewer.seek(clipView.currentClip.clip.from);
        clipView.resumePlayback();
    }

}
