package com.velreren.qyuploader.bos;

import com.velreren.upload.bos.http.ProgressCallback;
import com.velreren.uploader.core.UploadCallback;

/**
 * Reports the bytes of one video slice as stage 0 with the slice's index and the slice count.
 */
final class SliceProgressListener implements ProgressCallback {
    private final BosUploader uploader;
    private final int sliceIndex;
    private final int sliceCount;

    SliceProgressListener(BosUploader uploader, int sliceIndex, int sliceCount) {
        this.uploader = uploader;
        this.sliceIndex = sliceIndex;
        this.sliceCount = sliceCount;
    }

    @Override
    public void onProgress(long uploadedSize, long totalSize) {
        UploadCallback callback = uploader.getUploadCallback();
        if (callback != null) {
            callback.onProgress(0, uploadedSize, totalSize, sliceIndex, sliceCount);
        }
    }
}
