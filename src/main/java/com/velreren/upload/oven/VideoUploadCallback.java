/*
 * Receives progress and completion of a whole-file video upload, forwards progress to the
 * uploader's UploadCallback, and passes the outcome to the Function3 handler as a state, the
 * result and a message. State 0 goes with a non-null result; a missing result or a failure passes
 * 1. In both of those cases the uploader's error message is replaced, with null or with the
 * failure text. The latch is counted down last, after the handler has run.
 */
package com.velreren.upload.oven;

import com.velreren.uploader.core.UploadCallback;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.net.oven.UploadResult;
import com.velreren.logging.LogUploader;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CountDownLatch;

public final class VideoUploadCallback extends ProgressCallback<UploadResult> {
    final Function3 callback;
    final CountDownLatch latch;
    final VideoUploader $outer;

    VideoUploadCallback(VideoUploader $outer, Function3 function3, CountDownLatch countDownLatch) {
        this.$outer = $outer;
        this.callback = function3;
        this.latch = countDownLatch;
    }

    @Override
    public void onProgress(long totalSize, long uploadedSize) {
        VideoUploader.setUploadedSize(this.$outer, uploadedSize);
        UploadCallback uploadCallback = this.$outer.getUploadCallback();
        if (uploadCallback != null) {
            // Reported as index 0 of a total of 1, the whole file counting as one piece, where
            // RangeUploadCallback reports its own index and total.
            uploadCallback.onProgress(0, uploadedSize, totalSize, 0, 1);
        }
    }

    @Override
    public void onSuccess(UploadResult data) {
        LogUploader logUploader = LogUploader.instance;
        String appKey = this.$outer.getAppKey();
        if (appKey == null) {
            Intrinsics.throwNpe();
        }
        logUploader.logInfo(appKey, "OvenUploader", "onSuccess, data = " + data);
        if (data == null) {
            VideoUploader.setErrorMsg(this.$outer, null);
            // The handler runs before the missing-result error is logged, so anything the handler
            // logs comes first.
            this.callback.invoke(1, null, null);
            LogUploader logUploader2 = LogUploader.instance;
            String appKey2 = this.$outer.getAppKey();
            if (appKey2 == null) {
                Intrinsics.throwNpe();
            }
            logUploader2.logError(appKey2, "OvenUploader", "uploadVideo onSuccess but no data");
        } else {
            this.callback.invoke(0, data, null);
        }
        this.latch.countDown();
    }

    @Override
    public void onFailure(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        LogUploader logUploader = LogUploader.instance;
        String appKey = this.$outer.getAppKey();
        if (appKey == null) {
            Intrinsics.throwNpe();
        }
        logUploader.logError(appKey, "OvenUploader", "uploadVideo onFailure: " + msg);
        VideoUploader.setErrorMsg(this.$outer, msg);
        this.callback.invoke(1, null, msg);
        this.latch.countDown();
    }
}
