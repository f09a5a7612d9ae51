/*
 * Forwards user drags on the timeline seek bar to the previewer, wrapping each touch in a
 * fast-seek session.
 */
package app.edit.timeline;

import android.widget.SeekBar;

class TimelineSeekListener implements SeekBar.OnSeekBarChangeListener{

    final TimelinePresenter timeline;

    TimelineSeekListener(TimelinePresenter timeline) {
        this.timeline = timeline;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code reports fromUser as false, so playback updates never seek back.
        if(fromUser){
            // Progress 250 of max 1000 gives 25 percent; multiplying first stops integer division
            // from truncating to 0.
            timeline.editor.getEngine().previewer.seekPercent(progress * 100/ seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeline.editor.getEngine().previewer.beginFastSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        timeline.editor.getEngine().previewer.endFastSeek(false);
    }
}
