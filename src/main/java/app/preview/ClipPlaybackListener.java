/*
 * Receives playback callbacks for one clip, identified by its index and path, and logs start,
 * progress and end under the fragment's log tag. Only onFinished acts: it forwards the success
 * flag, path and index to handleClipResult, the same entry point that ApplyResultTask reaches.
 */
package app.preview;

import com.iqiyi.snap.common.Logger;

import app.evneria.PlaybackCallback;

class ClipPlaybackListener implements PlaybackCallback {
    final VideoClipFragment fragment;
    final int index;
    final String clipPath;

    ClipPlaybackListener(VideoClipFragment fragment, int index, String clipPath) {
        this.fragment = fragment;
        this.index = index;
        this.clipPath = clipPath;
    }

    public void onProgress(int progress) {
        Logger.logDebug(this.fragment.getLogTag(), "onProgress : " + this.index + ", " + progress + ", " + this.clipPath);
    }

    public void onFinished(boolean success) {
        Logger.logDebug(this.fragment.getLogTag(), "onEnd : " + this.index + ", " + success + ", " + this.clipPath);
        this.fragment.handleClipResult(success, this.clipPath, this.index);
    }

    public void onStart() {
        Logger.logDebug(this.fragment.getLogTag(), "onStart : " + this.index + ", " + this.clipPath);
    }
}
