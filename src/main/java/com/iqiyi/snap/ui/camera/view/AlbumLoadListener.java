/*
 * Receives the media scanner's result for the latest video and posts it to the record view's
 * uiHandler. An error posts a thumbnail reset, and a result posts a thumbnail update carrying the
 * list.
 */
package com.iqiyi.snap.ui.camera.view;

import app.media.scan.MediaItem;
import app.media.scan.MediaScanner;

import java.util.List;

class AlbumLoadListener implements MediaScanner.ScanCallback {
    final CameraRecordView view;

    AlbumLoadListener(CameraRecordView view) {
        this.view = view;
    }

    @Override
    public void onError(String reason) {
        view.uiHandler.post(new AlbumResetUpdate(this));
    }

    @Override
    public void onResult(List<MediaItem> albums) {
        view.uiHandler.post(new AlbumThumbUpdate(this, albums));
    }
}
