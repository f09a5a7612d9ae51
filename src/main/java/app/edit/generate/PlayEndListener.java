/*
 * Playback callback for one step of the cut fragment's segment loop. When a segment finishes,
 * whether or not it succeeded, it drops the first cut point. It then asks the owner to cut the
 * next index with the same intent.
 */
package app.edit.generate;

import android.content.Intent;

import app.evneria.PlaybackCallback;

import com.iqiyi.snap.common.Logger;

class PlayEndListener implements PlaybackCallback {
    final VideoCutFragment owner;
    final int index;
    final Intent intent;

    PlayEndListener(VideoCutFragment owner, int index, Intent intent) {
        this.owner = owner;
        this.index = index;
        this.intent = intent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinished(boolean success) {
        Logger.logDebug(this.owner.getLogTag(), "onEnd : " + success);
        this.owner.cutPoints.remove(0);
        this.owner.cutVideoSegments(this.index + 1, this.intent);
    }

    @Override
    public void onProgress(int value) {
    }
}
