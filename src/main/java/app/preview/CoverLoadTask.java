/*
 * Stores the first frame of each clip in the clip manager as its thumbnail, using one
 * MediaMetadataRetriever for all clips. It asks the UI thread to refresh each item as soon as that
 * item's cover is stored. The loop stops early if the activity is gone, and the retriever is
 * released whether the loop completes, breaks or fails on setDataSource.
 */
package app.preview;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.iqiyi.snap.common.Logger;

import java.io.File;

class CoverLoadTask implements Runnable {
    final VideoClipFragment fragment;

    CoverLoadTask(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        for (int i = 0, clips = this.fragment.clipManager.getClips().length; i < clips; ++i) {
            // Checked before every clip, so a closed screen ends the loop at once; the retriever
            // is still released below.
            if (!this.fragment.isActivityAlive()) { //确保activity状态
                Logger.logWarning(this.fragment.getLogTag(), "acquireVideoClipCover : fragment invalid : " + i);
                break;
            } else {
                PreviewClipManager.Clip clipInfo = this.fragment.clipManager.getClip(i);
                if (clipInfo != null) {
                    try {
                        retriever.setDataSource(this.fragment.getContext(), Uri.fromFile(new File(clipInfo.path)));
                    } catch (Exception e) {
                        Logger.logWarning(this.fragment.getLogTag(), "acquireVideoClipCover : setDataSource failed : " + clipInfo.path + ", " + e);
                        // A clip that cannot be opened abandons all remaining clips, not just this
                        // one.
                        releaseQuietly(retriever);
                        return;
                    }

                    clipInfo.thumbnail = retriever.getFrameAtTime(0L, 3);// 获取第一帧
                    // Posting once per clip lets covers appear one at a time rather than after the
                    // whole loop; FrameRefreshTask checks again that the activity is alive.
                    this.fragment.runOnUiThreadSafe(new FrameRefreshTask(this, i));
                }
            }
        }
        releaseQuietly(retriever);
    }

    /**
     * Errors from release are swallowed so that cleanup never throws out of run.
     */
    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // ignore
        }
    }
}
