/*
 * Ties the subtitle timeline's scrolling to the previewer. A user drag marks the fragment dirty.
 * While it is dirty, scroll events load frames and seek at most every 500 ms. When the drag ends,
 * the listener seeks once more and restarts playback if it was running when the drag began.
 */
package app.editor.subtitle;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.UiHorizontalScrollView;

class StickerScrollListener implements UiHorizontalScrollView.OnScrollListener {
    final SubtitleEditFragment fragment;

    StickerScrollListener(SubtitleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragging(UiHorizontalScrollView view) {
        fragment.isDirty = true;
        // A selected play button means playback was running, and tipsShown records that so
        // onDragEnd can restart it.
        if (fragment.playButton.isSelected()) {
            fragment.tipsShown = true;
        }
    }

    @Override
    public void onScrolled(UiHorizontalScrollView view, int i, int i1, int i2, int i3) {
        final int moveX = view.getScrollX();
        fragment.playPosition = moveX;
        int dx = i2;
        fragment.log("onScrollChanged:" + "x = " + i + ",moveX = " + moveX + ",dx = " + dx);
        long currentTime = System.currentTimeMillis();
        final int milliPos = fragment.toTimelineUnits(moveX);
        // Frames load only for small moves, when i2 is at most 60 either way.
        if (Math.abs(dx) <= 60) {
            fragment.subtitleEditView.loadFrames(milliPos);
        }
        // Throttles seeks: with startTime 400, an event at 1000 pauses, seeks and resets
        // startTime, while one at 1200 only updates subtitle state. Scrolls outside a drag leave
        // isDirty false and skip both branches.
        if (currentTime - fragment.startTime > 500 && fragment.isDirty) {
            fragment.playerController.previewer.pause();
            fragment.playerController.previewer.seek(milliPos);
            fragment.log("onScrollChanged: milliPos = " + milliPos + ",text = "
                    + fragment.subtitleEditView.textAt(milliPos));
            fragment.startTime = currentTime;
        } else if (fragment.isDirty) {
            fragment.updateSubtitleState(milliPos);
        }
    }

    @Override
    public void onDragEnd(UiHorizontalScrollView view) {
        fragment.isDirty = false;
        final int milliPos = fragment.toTimelineUnits(fragment.playPosition);
        Logger.logDebug(fragment.getLogTag(), "Changed milliPos:" + milliPos
                + " moveX:" + fragment.playPosition);
        fragment.updateSubtitleState(milliPos);
        fragment.playerController.previewer.seek(milliPos);
        if (fragment.tipsShown) {
            // Reuses the play button's click handler to resume playback, then clears the flag.
            fragment.playButton.callOnClick();
            fragment.tipsShown = false;
        }
    }
}
