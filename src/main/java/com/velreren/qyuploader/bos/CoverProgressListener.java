/*
 * Forwards the cover's upload bytes to the uploader's UploadCallback, which is read again on each
 * call; when none is set, the progress is dropped. The cover always counts as stage 2, single
 * slice.
 */
package com.velreren.qyuploader.bos;

import com.velreren.upload.bos.http.ProgressCallback;
import com.velreren.uploader.core.UploadCallback;

/**
 * Reports the cover's bytes as stage 2, slice 0 of 1.
 */
final class CoverProgressListener implements ProgressCallback {
    private final BosUploader uploader;

    CoverProgressListener(BosUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {
        UploadCallback callback = uploader.getUploadCallback();
        if (callback != null) {
            callback.onProgress(2, uploadedSize, totalSize, 0, 1);
        }
    }
}
