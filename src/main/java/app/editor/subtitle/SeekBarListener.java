/*
 * Maps seek-bar drags onto the previewer; the bar's max is the total duration, so progress and
 * time share units. Touching the bar starts fast seeking and notes whether playback was on;
 * releasing ends it and either resumes playback or scrolls the timeline to the new position.
 */
package app.editor.subtitle;

import android.widget.SeekBar;

import com.iqiyi.snap.utils.DateUtil;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final StickerFragment owner;

    SeekBarListener(StickerFragment resource) {
       this.owner = resource;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
       if (fromUser) {
           // Integer percent: progress 2500 of a max of 10000 seeks to 25.
           owner.player.previewer.seekPercent(progress * 100 / seekBar.getMax());
           owner.currentTimeText.setText(DateUtil.formatDuration(progress));

           owner.refreshPosition();
       }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
       owner.player.previewer.beginFastSeek();
       if (owner.playButton.isSelected()) {
           owner.isEditing = true;
       }

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
       owner.player.previewer.endFastSeek(false);
       if (owner.isEditing) {
           owner.playButton.callOnClick();
           owner.isEditing = false;
       } else {
          // Not resuming playback, so the timeline is scrolled here to match where the seek left
          // the previewer.
          int pos = owner.player.previewer.getPosition();
          int moveX = owner.unitToPixel(pos);
          owner.scrollView.scrollTo(moveX, 0);
       }

    }
}
