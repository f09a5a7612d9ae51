/*
 * Keeps the timeline in step with playback: on each progress tick it scrolls the timeline, moves
 * the position marker, and updates the time label and the seek bar.
 */
package app.editor.subtitle;

import com.iqiyi.snap.utils.DateUtil;

class ProgressListener implements app.evneria.Previewer.ProgressListener {

    final StickerFragment owner;

    ProgressListener(StickerFragment resource) {
        this.owner = resource;
    }

    public void onProgress(int ms) {
       // The position comes from the previewer, not from the ms argument.
       int cur = owner.player.previewer.getPosition();
       int moveX = owner.unitToPixel(cur);
       owner.scrollX = moveX;
       owner.scrollView.scrollTo(moveX, 0);
       owner.setTimelinePosition(cur);

       owner.currentTimeText.setText(DateUtil.formatDuration(cur));
       owner.seekBar.setProgress(cur);
    }
}
