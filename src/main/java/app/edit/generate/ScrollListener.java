/*
 * Drives the cut preview from the thumbnail strip. It adds each scroll delta to cursorIndex and
 * seeks the previewer while the user drags. When scrolling goes idle, it pauses at the final
 * position, updates the time label and deselects the play button.
 */
package app.edit.generate;

import android.support.v7.widget.RecyclerView;

import app.evneria.Previewer;

import com.iqiyi.snap.common.Logger;

class ScrollListener extends RecyclerView.OnScrollListener {
    final VideoCutFragment owner;

    ScrollListener(VideoCutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // RecyclerView states: 1 is dragging, 2 is settling, 0 is idle.
        if (i == 1 || i == 2) {
            this.owner.dragging = true;
        } else if (i == 0) {
            this.owner.dragging = false;

            int milliPos = owner.pixelsToMillis(owner.cursorIndex);
            Logger.logDebug(owner.getLogTag(), "Changed milliPos:" + milliPos + " moveX:" + owner.cursorIndex);
            this.owner.positionText.setText(String.format("%02d:%02d", Integer.valueOf(milliPos / 60000), Integer.valueOf((milliPos / 1000) % 60)));
            this.owner.cutController.previewer.pause();
            // Pause then seek, so the preview holds the chosen frame; the play button is
            // deselected to match.
            this.owner.cutController.previewer.seek(milliPos);
            owner.playPauseButton.setSelected(false);
            this.owner.updateCutButtonState();
        } else {
            this.owner.dragging = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);

        // 将滑动的距离叠加
        this.owner.cursorIndex += i;

        long current = System.currentTimeMillis();
        // Seeks are throttled to one per 500 ms, with createdAt holding the last seek time. Scroll
        // events 300 and 600 ms after a seek seek only at 600.
        if (this.owner.dragging && current - owner.createdAt > 500) {
            // need to seek
            this.owner.cutController.previewer.pause();
            Previewer previewer = this.owner.cutController.previewer;
            previewer.seek(this.owner.pixelsToMillis(this.owner.cursorIndex));
            String s = this.owner.getLogTag();
            Logger.logDebug(s, "Scrolled milliPos:" + this.owner.pixelsToMillis(this.owner.cursorIndex));
            this.owner.createdAt = current;
        }

    }
}
