/*
 * Handles the end of a ranged upload. On success with a result it copies the video id, video URL
 * and file id into the uploader's feed and writes 0 to the shared result; a success without a
 * result writes -1 and sets the uploader's error message to null. A failure stores its message on
 * the uploader and writes 405 when the message is exactly "405", otherwise -1. Every path ends by
 * counting down the latch after the result is written, so the waiting thread sees it.
 */
package com.velreren.upload.oven;

import com.velreren.upload.info.PendingFeed;
import com.velreren.net.oven.ProgressCallback;
import com.velreren.net.oven.UploadResult;
import com.velreren.logging.LogUploader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.CountDownLatch;

public final class RangeFinishCallback extends ProgressCallback<UploadResult> {

    final CountDownLatch latch;
    final VideoUploader outer;
    final Ref.IntRef result;

    RangeFinishCallback(VideoUploader outer, Ref.IntRef result, CountDownLatch latch) {
        this.outer = outer;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onProgress(long totalSize, long uploadedSize) {
    }

    @Override
    public void onSuccess(UploadResult data) {
        if (data != null) {
            PendingFeed feed = this.outer.getFeed();
            if (feed == null) {
                Intrinsics.throwNpe();
            }
            // Fields are copied onto the feed before the result is set to 0, so a reader that sees
            // 0 finds the feed already filled in.
            feed.setVideoId(data.getVideoId());
            PendingFeed feed2 = this.outer.getFeed();
            if (feed2 == null) {
                Intrinsics.throwNpe();
            }
            feed2.setVideoUrl(data.getUrl());
            // The cover is then sent under the file id the server gave the video.
            feed2.setFileId(data.getFileId());
            this.result.element = 0;
        } else {
            // With no failure text, the uploader's error message is set to null, so the log line
            // below carries the reason.
            VideoUploader.setErrorMsg(this.outer, null);
            LogUploader logUploader = LogUploader.instance;
            String appKey = this.outer.getAppKey();
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            logUploader.logError(appKey, "OvenUploader", "uploadRangeFinishIntrinsic success but no data");
            this.result.element = -1;
        }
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
            logUploader2.logError(appKey2, "OvenUploader", "uploadRangeFinishIntrinsic unknown error, code: " + msg);
            this.result.element = -1;
        }
        this.latch.countDown();
    }
}
