/*
 * Handles the outcome of a whole-file video upload, called with a state number, an optional
 * UploadResult and an optional message, which it does not read. On state 0 it copies the video id
 * and URL into the uploader's feed, sets the shared success flag, tells the UploadCallback the
 * upload finished with that feed, and stores an upload speed measured from singleStartTime. Any
 * other state logs an error and takes one from the shared publishRetryCount. Unlike the cover
 * handler, it records no error message or elapsed time.
 */
package com.velreren.upload.oven;

import android.os.SystemClock;

import com.velreren.uploader.core.UploadCallback;
import com.velreren.upload.info.PendingFeed;
import com.velreren.net.oven.UploadResult;
import com.velreren.logging.LogUploader;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.io.File;

final class VideoUploadResultHandler extends Lambda implements Function3 {
    final Ref.BooleanRef isSuccess;
    final VideoUploader $outer;
    final Ref.IntRef publishRetryCount;
    final long singleStartTime;

    VideoUploadResultHandler(VideoUploader $outer, Ref.BooleanRef booleanRef, long j, Ref.IntRef intRef) {
        super(3);
        this.$outer = $outer;
        this.isSuccess = booleanRef;
        this.singleStartTime = j;
        this.publishRetryCount = intRef;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        onResult(((Number) obj).intValue(), (UploadResult) obj2, (String) obj3);
        return Unit.INSTANCE;
    }

    public final void onResult(int state, UploadResult data, String message) {
        if (state == 0) {
            PendingFeed feed = this.$outer.getFeed();
            if (feed == null) {
                Intrinsics.throwNpe();
            }
            if (data == null) {
                Intrinsics.throwNpe();
            }
            // Both the feed and the result must be present on state 0; either one missing throws
            // NullPointerException before anything is updated.
            feed.setVideoId(data.getVideoId());
            PendingFeed feed2 = this.$outer.getFeed();
            if (feed2 == null) {
                Intrinsics.throwNpe();
            }
            feed2.setVideoUrl(data.getUrl());
            this.isSuccess.element = true;
            UploadCallback uploadCallback = this.$outer.getUploadCallback();
            if (uploadCallback != null) {
                PendingFeed pendingFeed = this.$outer.getFeed();
                if (pendingFeed == null) {
                    Intrinsics.throwNpe();
                }
                // Runs only after the video id and URL are on the feed, so the listener receives
                // the feed already filled in.
                uploadCallback.onFinished(0, pendingFeed);
            }
            // The speed reads the size of the file named by getVideoUrl; for example 6,000,000
            // bytes over 3,000 ms stores 2,000, truncated to int, while a value that names no
            // existing file gives length 0 and so a speed of 0.
            VideoUploader videoUploader = this.$outer;
            // file size divided by elapsed milliseconds
            VideoUploader.setUploadSpeed(videoUploader, (int) (new File(videoUploader.getVideoUrl()).length() / (SystemClock.elapsedRealtime() - this.singleStartTime)));
        } else if (state == 1) {
            LogUploader logUploader = LogUploader.instance;
            String appKey = this.$outer.getAppKey();
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            logUploader.logError(appKey, "OvenUploader", "upload video fail, reason: " + state);
            Ref.IntRef intRef = this.publishRetryCount;
            intRef.element--;
        } else {
            LogUploader logUploader2 = LogUploader.instance;
            String appKey2 = this.$outer.getAppKey();
            if (appKey2 == null) {
                Intrinsics.throwNpe();
            }
            logUploader2.logError(appKey2, "OvenUploader", "upload video fail, reason: " + state);
            this.publishRetryCount.element--;
        }
    }
}
