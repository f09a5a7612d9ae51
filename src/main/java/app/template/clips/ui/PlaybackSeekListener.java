/*
 * Seek bar listener for the edit preview. Starting a drag records whether playback was running,
 * pauses it and marks the host as seeking; moves made by the user seek the facade; releasing the
 * bar seeks once more and clears the seeking flag. Each target is the bar's fraction of its max
 * times the facade's current position.
 */
package app.template.clips.ui;

import android.widget.SeekBar;

import app.preview.callback.EditSession;
import app.preview.callback.MusesFacade;

public final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TemplateEditFragment host;

    PlaybackSeekListener(TemplateEditFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only moves made by the user seek; progress set from code passes through without effect.
        if (fromUser) {
            EditSession it = TemplateEditFragment.getEditSession(host);
            if (it != null) {
                // Example: progress 50 of max 100 with a current position of 8000 gives 0.5 × 8000
                // = 4000; float division keeps the fraction before the int cast.
                float position = (float) progress / seekBar.getMax() * it.getMusesFacade().getCurrentPosition();
                it.getMusesFacade().seekTo((int) position);
                TemplateEditFragment.updateProgressUi(host);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        final EditSession it = TemplateEditFragment.getEditSession(host);
        if (it != null) {
            EditSession.PreviewState state = it.getPreviewState();
            // A null state counts as not playing, so the saved flag is false.
            TemplateEditFragment.setResumeAfterSeek(host, state != null ? state.isPlaying() : false);
            it.getMusesFacade().pausePlayback();
            // The seeking flag stays set until onStopTrackingTouch clears it.
            TemplateEditFragment.setSeeking(host, true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The final seek goes where the bar was let go, scaled as in onProgressChanged. Seeking is
        // cleared even when there is no session.
        EditSession editSession = TemplateEditFragment.getEditSession(host);
        if (editSession != null) {
            MusesFacade facade = editSession.getMusesFacade();
            if (facade != null) {
                int seekPosition = (int) ((float) seekBar.getProgress() / seekBar.getMax() * facade.getCurrentPosition());
                facade.seekTo(seekPosition);
            }
        }
        TemplateEditFragment.setSeeking(host, false);
    }
}
