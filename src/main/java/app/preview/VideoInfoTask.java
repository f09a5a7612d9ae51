/*
 * Registers a saved video with the media scanner, then reads its duration, width and height, and
 * stores them as a draft item. It runs on its own thread, started by saveVideoInfoAsync.
 */
package app.preview;

import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import app.camera.config.DraftStore;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.ui.edit.editor.model.EditDraft;

class VideoInfoTask implements Runnable {
    final CameraPreviewFragment fragment;
    final String videoPath;

    VideoInfoTask(CameraPreviewFragment host, String videoPath) {
        this.fragment = host;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        try {
            // The scan is requested without waiting. A failure is printed and the metadata step
            // still runs.
            MediaScannerConnection.scanFile(fragment.getContext(), new String[]{videoPath}, null, new MediaScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditDraft.VideoItem videoItem = new EditDraft.VideoItem();
        videoItem.videoPath = videoPath;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // If a value is missing or not a number, parseInt throws, so the later fields are not read
        // and keep their defaults.
        try {
            mediaMetadataRetriever.setDataSource(videoItem.videoPath);
            videoItem.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoItem.width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoItem.height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.logDebug(fragment.getLogTag(), "save : info : " + videoItem.duration + ", " + videoItem.width + ", " + videoItem.height);
        // The draft is stored even when reading the metadata failed.
        DraftStore.getInstance().upsertDraft(videoItem);
    }
}
