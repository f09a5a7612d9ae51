/*
 * Handles the outcome of a cover upload, called with a state number, an optional UploadResult and
 * an optional message. Its Ref fields are holders it shares with the code that created it, so
 * every write here is seen there. The message and the time since singleStartTime are always
 * recorded. On state 0 success is flagged and the feed gets the cover URL, and any other state
 * logs an error and takes one from publishRetryCount.
 */
package com.velreren.upload.oven;

import android.os.SystemClock;

import com.velreren.upload.info.PendingFeed;
import com.velreren.net.oven.UploadResult;
import com.velreren.logging.LogUploader;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class CoverUploadResultHandler extends Lambda implements Function3 {
    final long singleStartTime;
    final Ref.IntRef publishRetryCount;
    final Ref.LongRef singleElapsedTime;
    final Ref.ObjectRef errorMessage;
    final VideoUploader $outer;
    final Ref.BooleanRef isSuccess;

    CoverUploadResultHandler(VideoUploader $outer, Ref.ObjectRef objectRef, Ref.LongRef longRef, long l, Ref.BooleanRef booleanRef, Ref.IntRef intRef) {
        super(3);
        this.$outer = $outer;
        this.errorMessage = objectRef;
        this.singleElapsedTime = longRef;
        this.singleStartTime = l;
        this.isSuccess = booleanRef;
        this.publishRetryCount = intRef;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Unboxes the Function3 arguments; a null or non-Number first argument, or other arguments
        // of the wrong type, throw before any state is touched.
        onResult(((Number) obj).intValue(), (UploadResult) obj2, (String) obj3);
        return Unit.INSTANCE;
    }

    public final void onResult(int state, UploadResult data, String message) {
        this.errorMessage.element = message;
        // For example, a start of 10,000 ms and a result at 12,500 ms on the elapsedRealtime clock
        // store 2,500 ms.
        this.singleElapsedTime.element = SystemClock.elapsedRealtime() - this.singleStartTime;
        if (state == 0) {
            PendingFeed feed = this.$outer.getFeed();
            if (feed == null) {
                Intrinsics.throwNpe();
            }
            if (data == null) {
                Intrinsics.throwNpe();
            }
            // State 0 requires both the feed and the result to be present; either one missing
            // throws NullPointerException before the cover URL or the success flag is set.
            feed.setCoverUrl(data.getUrl());
            this.isSuccess.element = true;
        } else if (state == 1) {
            LogUploader logUploader = LogUploader.instance;
            String appKey = this.$outer.getAppKey();
            if (appKey == null) {
                Intrinsics.throwNpe();
            }
            logUploader.logError(appKey, "OvenUploader", "upload cover fail, reason: " + state);
            Ref.IntRef intRef = this.publishRetryCount;
            intRef.element--;
        } else {
            LogUploader logUploader2 = LogUploader.instance;
            String appKey2 = this.$outer.getAppKey();
            if (appKey2 == null) {
                Intrinsics.throwNpe();
            }
            logUploader2.logError(appKey2, "OvenUploader", "upload cover fail, reason: " + state);
            this.publishRetryCount.element--;
        }
    }
}
