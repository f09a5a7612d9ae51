package com.velreren.uploader.core;

import com.velreren.upload.info.PendingFeed;

/**
 * What an upload reports to the app. Stage 0 is the video, 2 the cover. reportError is for a set-up
 * that cannot start (no context, no login, no module, no file), reportFailure for an upload the
 * server refused; both go to onFailure unless overridden.
 */
public abstract class UploadCallback {
    public abstract void onProgress(int stage, long uploadedSize, long totalSize, int sliceIndex, int sliceCount);

    public abstract void onSuccess(int stage, PendingFeed feed);

    public abstract void onFailure(int code, String msg);

    /** The video went up in one request. */
    public void onFinished(int stage, PendingFeed feed) {
        onSuccess(stage, feed);
    }

    public void reportError(int code, String msg) {
        onFailure(code, msg);
    }

    public void reportFailure(int code, String msg) {
        onFailure(code, msg);
    }

    public void onPingBack(PendingFeed feed, int stage, boolean isSuccess, String filePath, long elapsedTime,
                           int speed, String errorMsg, String serverIp, int remainRetryCount) {
    }
}
