/*
 * Record of one saved progress row: fileKey, uploadId, md5 and progressIndex, the same columns
 * PublishProgressStore writes and reads. Fields are set only by the constructor and read through
 * getters. equals and hashCode use all four fields, comparing strings null-safely and
 * progressIndex by value.
 */
package com.velreren.upload.publish.model;

import kotlin.jvm.internal.Intrinsics;

public final class PublishProgress {

    private String fileKey;
    private String uploadId;
    private String md5;
    private int progressIndex;

    /**
     * No argument is checked; null strings are kept as given, and PublishProgressStore.save then
     * stores them as SQL NULL.
     */
    public PublishProgress(String fileKey, String uploadId, String md5, int progressIndex) {
        this.fileKey = fileKey;
        this.uploadId = uploadId;
        this.md5 = md5;
        this.progressIndex = progressIndex;
    }

    public final String getFileKey() {
        return fileKey;
    }

    public final String getMd5() {
        return md5;
    }

    public final int getProgressIndex() {
        return progressIndex;
    }

    public final String getUploadId() {
        return uploadId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PublishProgress)) return false;

        PublishProgress publishProgress = (PublishProgress) other;
        // Two nulls count as equal through Intrinsics.areEqual.
        if (Intrinsics.areEqual((Object) this.fileKey, (Object) publishProgress.fileKey)
                && Intrinsics.areEqual((Object) this.uploadId, (Object) publishProgress.uploadId)
                && Intrinsics.areEqual((Object) this.md5, (Object) publishProgress.md5)
                && this.progressIndex == publishProgress.progressIndex)
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        int result = (fileKey != null ? fileKey.hashCode() : 0);
        result = 31 * result + (uploadId != null ? uploadId.hashCode() : 0);
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        // progressIndex is added unchanged in the last step; all-null strings with index 5 hash to
        // 5.
        result = 31 * result + progressIndex;
        return result;
    }

    @Override
    public String toString() {
        return "PublishProgress(" +
                "fileKey=" + fileKey +
                ", uploadId=" + uploadId +
                ", md5=" + md5 +
                ", progressIndex=" + progressIndex +
                ')';
    }
}
