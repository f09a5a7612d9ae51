/*
 * Turns seek bar drags into seeks on the play view, holding the dragged percentage in the view's
 * lastProgress field from touch start to touch end.
 */
package com.iqiyi.snap.ui.feed.widget;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FeedDetailVideoPlayView playView;
    ProgressSeekListener(FeedDetailVideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates only during a drag, because lastProgress is non-null only between start and stop
        // tracking.
        if (fromUser && playView.lastProgress != null) {
            playView.lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        playView.lastProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is a percentage of the duration: a duration of 60000 at progress 25 gives 60000
        // * 25 / 100 = 15000.
        long seekPos = playView.getDuration() * playView.lastProgress.intValue() / 100L;
        playView.reportPlayEvent(seekPos > playView.getCurrentPosition() ? "play_forward" : "play_afterward");
        if (playView.playController != null) {
            playView.playController.seekTo(seekPos);
        }
        playView.lastProgress = null;
        playView.setLoadingVisible(true);
    }
}
