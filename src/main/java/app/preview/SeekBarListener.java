/*
 * Turns a seek bar drag into a single seek. The panel's fallbackIndex holds the thumb position
 * while a touch lasts and is null otherwise.
 */
package app.preview;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPreviewFragment panel;
    SeekBarListener(VideoPreviewFragment panel) {
        this.panel = panel;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The null check limits updates to user moves made during a tracked touch.
        if (fromUser && this.panel.fallbackIndex != null) {
            this.panel.fallbackIndex = progress;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        this.panel.fallbackIndex = seekBar.getProgress();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.panel.player.previewer.seekPercent(this.panel.fallbackIndex.intValue());
        // Reset to null so later programmatic progress changes are ignored.
        this.panel.fallbackIndex = null;
    }
}
