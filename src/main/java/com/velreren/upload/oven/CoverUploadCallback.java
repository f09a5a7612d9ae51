/*
 * Receives progress and completion of a cover upload for a VideoUploader, forwards progress to the
 * uploader's UploadCallback, and turns the outcome into a call of the Function3 handler with a
 * state, the result and a message. State 0 is passed only when the upload succeeded with data; a
 * missing result or a failure passes 1. After the handler returns, the latch is counted down, so a
 * thread waiting on it resumes with the handler's results already in place.
 */
package com.velreren.upload.oven;

import com.velreren.uploader.core.UploadCallback;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.net.oven.UploadResult;
import com.velreren.logging.LogUploader;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CountDownLatch;

public final class CoverUploadCallback extends ProgressCallback<UploadResult> {
    final Function3 callback;
    final CountDownLatch latch;
    final VideoUploader $outer;

    CoverUploadCallback(VideoUploader $outer, Function3 function3, CountDownLatch countDownLatch) {
        this.$outer = $outer;
        this.callback = function3;
        this.latch = countDownLatch;
    }

    @Override
    public void onProgress(long totalSize, long uploadedSize) {
        VideoUploader.setUploadedSize(this.$outer, uploadedSize);
        UploadCallback uploadCallback = this.$outer.getUploadCallback();
        if (uploadCallback != null) {
            // The fixed arguments 2, 0 and 1 are passed where the video callback passes 0, 0 and
            // 1.
            uploadCallback.onProgress(2, uploadedSize, totalSize, 0, 1);
        }
    }

    @Override
    public void onSuccess(UploadResult data) {
        LogUploader logUploader = LogUploader.instance;
        String appKey = this.$outer.getAppKey();
        if (appKey == null) {
            Intrinsics.throwNpe();
        }
        logUploader.logInfo(appKey, "OvenUploader", "uploadCover onSuccess, data = " + data);
        // A success without a result body is handed on as state 1 with a null message, unlike
        // onFailure, which passes its message.
        if (data == null) {
            LogUploader logUploader2 = LogUploader.instance;
            String appKey2 = this.$outer.getAppKey();
            if (appKey2 == null) {
                Intrinsics.throwNpe();
            }
            logUploader2.logError(appKey2, "OvenUploader", "uploadCover onSuccess but no data");
            this.callback.invoke(1, null, null);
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
        logUploader.logError(appKey, "OvenUploader", "uploadCover onFailure: " + msg);
        this.callback.invoke(1, null, msg);
        this.latch.countDown();
    }
}
