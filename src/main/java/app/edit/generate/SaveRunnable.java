/*
 * Background save job. It copies the generated video from the temp path to the save path and marks
 * the fragment saved. It asks the media scanner to index the file, then reads duration and size
 * from the copy. Finally it stores them as a draft and posts SaveDoneRunnable to the UI thread.
 */
package app.edit.generate;

import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import app.camera.config.DraftStore;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;
import com.iqiyi.snap.utils.FileUtil2;

class SaveRunnable implements Runnable {
    final EditGenerateFragment fragment;
    final String tempPath;
    final String savePath;

    SaveRunnable(EditGenerateFragment fragment, String tempPath, String savePath) {
        this.fragment = fragment;
        this.tempPath = tempPath;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        Logger.logDebug(fragment.getLogTag(), "save : " + tempPath + ", " + savePath);
        FileUtil2.copyFileByPath(savePath, tempPath);
        // Set right after the copy and before scanning, so from now on leaving skips the confirm
        // dialog.
        fragment.saved = true;
        try {
            // Scan failures are logged and ignored, so the draft is still recorded.
            MediaScannerConnection.scanFile(fragment.getContext(), new String[]{savePath}, null, new MediaScanCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditDraft.VideoItem item = new EditDraft.VideoItem();
        item.videoPath = savePath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(item.videoPath);
        try {
            // One try covers all three fields, so the first failure leaves that field and any
            // after it at their defaults. For example, a missing width value makes parseInt throw
            // before height is read.
            item.duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            item.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            item.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed even when parsing fails.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.logDebug(fragment.getLogTag(), "save : info : " + item.duration + ", " + item.width + ", " + item.height);
        DraftStore.getInstance().upsertDraft(item);
        fragment.runOnUiThreadSafe(new SaveDoneRunnable(this));
    }
}
