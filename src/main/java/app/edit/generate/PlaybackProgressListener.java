/*
 * Keeps the thumbnail strip and time label in step with preview playback. Each progress tick
 * converts the previewer position to pixels and scrolls the strip to that frame and offset. It
 * also syncs cursorIndex and refreshes the cut button.
 */
package app.edit.generate;

import app.evneria.Previewer;

import com.iqiyi.snap.common.Logger;

class PlaybackProgressListener implements Previewer.ProgressListener {
    final VideoCutFragment owner;

    PlaybackProgressListener(VideoCutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int value) {
        // Skipped while the user drags, so playback does not fight the user's scrolling.
        if (owner.dragging == false) {
            int milliPos = owner.cutController.previewer.getPosition();
            int offsetX = owner.millisToPixels(milliPos);
            // Example: cutSpacing 100 and moveX 250 give position 3 and offset 50.
            int moveX = offsetX;

            int position = moveX / owner.cutSpacing + 1;  // 找到现在在哪一帧的起始位置
            int offset = owner.cutSpacing - (moveX % owner.cutSpacing);  // 找到偏移的大小算出线的位置

            // Resets the accumulated scroll distance that ScrollListener adds to, so later scroll
            // deltas start from the playback position.
            owner.cursorIndex = moveX;

            owner.layoutManager.scrollToPositionWithOffset(position, offset);
            // Formats as mm:ss: 125000 ms gives 02:05.
            owner.positionText.setText(String.format("%02d:%02d", Integer.valueOf(milliPos / 60000), Integer.valueOf((milliPos / 1000) % 60)));

            owner.updateCutButtonState();

            Logger.logDebug(owner.getLogTag(), "moveX:" + moveX + " milliPos:" + milliPos
                    + " position:" + position + " offset:" + offset);
        }
    }
}
