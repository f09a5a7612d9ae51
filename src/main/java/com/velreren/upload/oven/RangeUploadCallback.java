/*
 * Tracks one slice of a ranged upload, identified by its index among total slices. Progress is
 * stored as the slice's uploaded size on the uploader and forwarded to the UploadCallback with the
 * slice's index and total, so the listener can place it within the whole upload. The outcome goes
 * into the shared result as 0 on success, 405 when the failure message is exactly "405", or -1
 * otherwise. The latch is counted down once the result is written.
 */
package com.velreren.upload.oven;

import com.velreren.uploader.core.UploadCallback;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.logging.LogUploader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.CountDownLatch;

public final class RangeUploadCallback extends ProgressCallback<Integer> {

    final CountDownLatch latch;
    final VideoUploader outer;
    final Ref.IntRef result;
    final int index;
    final int total;

    RangeUploadCallback(VideoUploader outer, Ref.IntRef result, CountDownLatch latch, int index, int total) {
        this.outer = outer;
        this.result = result;
        this.latch = latch;
        this.index = index;
        this.total = total;
    }

    @Override
    public void onProgress(long totalSize, long uploadedSize) {
        // Uses the slice-level setter, not setUploadedSize as the single-file callbacks do, so
        // this value is kept apart from the size those callbacks record.
        VideoUploader.setSliceUploadedSize(this.outer, uploadedSize);
        UploadCallback uploadCallback = this.outer.getUploadCallback();
        if (uploadCallback != null) {
            uploadCallback.onProgress(0, uploadedSize, totalSize, this.index, this.total);
        }
    }

    @Override
    public void onSuccess(Integer data) {
        // The Integer delivered on success is not read; only the fact of success is recorded.
        this.result.element = 0;
        this.latch.countDown();
    }

    @Override
    public void onFailure(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        VideoUploader.setErrorMsg(this.outer, msg);
        if (Intrinsics.areEqual((Object) msg, (Object) "405")) {
            LogUploader logUploader = LogUploader.instance;
            String appKey = this.outer.getAppKey();
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            logUploader.logError(appKey, "OvenUploader", "file is broken");
            this.result.element = 405;
        } else {
            LogUploader logUploader2 = LogUploader.instance;
            String appKey2 = this.outer.getAppKey();
            if (appKey2 == null) {
                Intrinsics.throwNpe();
            }
            logUploader2.logError(appKey2, "OvenUploader", "uploadRangeIntrinsic unknown error, code: " + msg);
            this.result.element = -1;
        }
        this.latch.countDown();
    }
}
