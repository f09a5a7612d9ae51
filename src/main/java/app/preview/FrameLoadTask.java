/*
 * Fetches one clip's frame at a time given in milliseconds, caches it on the clip, and then calls
 * the callback with that time and the caller's token. It creates the fragment's retriever lazily
 * and uses selectedIndex to remember which clip the retriever is currently opened on. As a result,
 * consecutive requests for the same clip skip setDataSource.
 */
package app.preview;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.preview.widget.VideoFrameViewer;

import java.io.File;

class FrameLoadTask implements Runnable {
    final VideoClipFragment fragment;
    final int index;
    final long timeMs;
    final VideoFrameViewer.FrameCallback callback;
    final Object token;

    FrameLoadTask(VideoClipFragment fragment, int index, long timeMs, VideoFrameViewer.FrameCallback callback, Object token) {
        this.fragment = fragment;
        this.index = index;
        this.timeMs = timeMs;
        this.callback = callback;
        this.token = token;
    }

    public void run() {
        if (this.fragment.retriever == null) {
            this.fragment.retriever = new MediaMetadataRetriever();
        }

        PreviewClipManager.Clip clipInfo = this.fragment.clipManager.getClip(this.index);
        // An unknown index ends the task without calling the callback.
        if (clipInfo == null) {
            Logger.logWarning(this.fragment.getLogTag(), "acquireFrame : clipInfo == null : " + this.index);
            return;
        }
        Bitmap frame;
        // selectedIndex is updated only after setDataSource succeeds, so a failed open leaves the
        // next request to try again.
        if (this.fragment.selectedIndex != this.index) {
            try {
                this.fragment.retriever.setDataSource(this.fragment.getContext(), Uri.fromFile(new File(clipInfo.path)));
                this.fragment.selectedIndex = this.index;
            } catch (Exception e) {
                Logger.logWarning(this.fragment.getLogTag(), "acquireFrame : setDataSource failed : " + clipInfo.path + ", " + e);
                return;
            }
        }

        // Cached frames are reused. timeMs is multiplied by 1000 because getFrameAtTime takes
        // microseconds, so 1500 ms becomes 1500000.
        if (!clipInfo.hasFrame(this.timeMs)) {
            frame = this.fragment.retriever.getFrameAtTime(this.timeMs * 1000L, 3);
            clipInfo.putFrame(this.timeMs, frame);
        }

        // The callback runs on whatever thread runs this task, for cached and new frames alike, so
        // a caller that touches views must switch threads itself.
        if (this.callback != null) {
            this.callback.onFrame(this.timeMs, this.token);
        }
    }
}
