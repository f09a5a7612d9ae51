/*
 * Waits for the start of a ranged upload and reports its outcome through a shared integer. It
 * writes 0 on success, 402 when the failure message is exactly "402", and -1 for any other
 * failure. The latch is counted down after the result is written, so the waiting thread reads the
 * final value.
 */
package com.velreren.upload.oven;

import com.velreren.net.oven.ProgressCallback;
import com.velreren.logging.LogUploader;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.CountDownLatch;

public final class RangeBeginCallback extends ProgressCallback<Unit> {
    final CountDownLatch latch;
    final VideoUploader $outer;
    final Ref.IntRef result;

    RangeBeginCallback(VideoUploader $outer, Ref.IntRef intRef, CountDownLatch countDownLatch) {
        this.$outer = $outer;
        this.result = intRef;
        this.latch = countDownLatch;
    }

    @Override
    public void onProgress(long totalSize, long uploadedSize) {
    }

    @Override
    public void onSuccess(Unit data) {
        this.result.element = 0;
        this.latch.countDown();
    }

    @Override
    public void onFailure(String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // The raw failure message is kept on the uploader in every failure case, including "402",
        // which is the only failure not logged.
        VideoUploader.setErrorMsg(this.$outer, msg);
        if (Intrinsics.areEqual((Object) msg, (Object) "402")) {
            this.result.element = 402;
        } else {
            LogUploader logUploader = LogUploader.instance;
            String appKey = this.$outer.getAppKey();
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            logUploader.logError(appKey, "OvenUploader", "uploadRangeBeginIntrinsic unknown error, code: " + msg);
            this.result.element = -1;
        }
        this.latch.countDown();
    }
}
