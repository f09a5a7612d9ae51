/*
 * Turns horizontal scrolling of the timeline into seeks. A drag sets userScrolling; while it is
 * set, scroll events seek the previewer at most once per 500 ms and otherwise only move the
 * position marker. When the drag ends, one seek to the exact position is made, and playback
 * restarts if it was running when the drag began.
 */
package app.editor.subtitle;

import com.iqiyi.snap.common.Logger;

class ScrollListener implements com.iqiyi.snap.common.widget.UiHorizontalScrollView.OnScrollListener {

    final StickerFragment owner;

    ScrollListener(StickerFragment resource) {
        this.owner = resource;
    }

    /**
     * Dragging during playback sets isEditing, so onDragEnd restarts playback.
     */
    public void onDragging(com.iqiyi.snap.common.widget.UiHorizontalScrollView v) {
        owner.userScrolling = true;
        if (owner.playButton.isSelected()) {
            owner.isEditing = true;
        }
    }

    public void onScrolled(com.iqiyi.snap.common.widget.UiHorizontalScrollView v, int l, int t, int dx, int dy) {
        owner.stickerEditView.loadPendingFrame();
        owner.scrollX = v.getScrollX();
        owner.log("onScrollChanged:x = " + l + ",moveX = " + owner.scrollX + ",dx = " + dx);
        long now = System.currentTimeMillis();
        int cur = owner.pixelToUnit(owner.scrollX);
        // Frames load only for slow scrolls: a dx of 40 pixels loads them, a dx of 80 skips them.
        if (Math.abs(dx) <= 60) {
            owner.stickerEditView.loadFrames(cur);
        }


        // Seek throttle: with lastSeekTime at 1000, a user scroll at 1300 only moves the marker,
        // while one at 1600 pauses, seeks and records 1600. Scrolls while userScrolling is false
        // do neither.
        if (!(owner.userScrolling && (now - owner.lastSeekTime) > 500L)) {
            if (owner.userScrolling) {
                owner.setTimelinePosition(cur);
            }
        } else {
            owner.player.previewer.pause();
            owner.player.previewer.seek(cur);
            owner.lastSeekTime = now;

            owner.seekBar.setProgress(cur);
        }
    }

    public void onDragEnd(com.iqiyi.snap.common.widget.UiHorizontalScrollView v) {
        owner.userScrolling = false;
       int cur = owner.pixelToUnit(owner.scrollX);
       Logger.logDebug(owner.getLogTag(), "Changed milliPos:" + cur + " moveX:" + owner.scrollX);
        // This seek lands on the exact release position, which the throttled seeks during the drag
        // may have skipped.
        owner.setTimelinePosition(cur);
        owner.player.previewer.seek(cur);
       if (owner.isEditing) {
           owner.playButton.callOnClick();
           owner.isEditing = false;
       }

       owner.seekBar.setProgress(cur);
    }
}
