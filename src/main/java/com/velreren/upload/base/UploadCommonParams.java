/*
 * Immutable holder for the five per-task settings that QYBaseUploader.initUploadCommonParams
 * copies into an uploader. equals, hashCode and toString all cover the same five fields, so
 * instances with equal fields compare equal and hash alike.
 */
package com.velreren.upload.base;

import com.velreren.upload.info.PendingFeed;

import kotlin.jvm.internal.Intrinsics;

public final class UploadCommonParams {
    private final PendingFeed feed;
    private final String videoUrl;
    private final String coverUrl;
    private final long localCoverTime;
    /**
     * Kept as an int; the uploader treats only 1 as slicing on.
     */
    private final int useSlicing;

    public UploadCommonParams(PendingFeed feed, String videoUrl, String coverUrl, long localCoverTime, int useSlicing) {
        this.feed = feed;
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.localCoverTime = localCoverTime;
        this.useSlicing = useSlicing;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final PendingFeed getFeed() {
        return feed;
    }

    public final long getLocalCoverTime() {
        return localCoverTime;
    }

    public final int getUseSlicing() {
        return useSlicing;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be an
        // UploadCommonParams matching on every field, with Intrinsics.areEqual giving null-safe
        // equality for the object fields.
        if(this != other) {
            if(other instanceof UploadCommonParams) {
                UploadCommonParams params = (UploadCommonParams)other;
                if(Intrinsics.areEqual(this.feed, params.feed) && Intrinsics.areEqual(this.videoUrl, params.videoUrl) && Intrinsics.areEqual(this.coverUrl, params.coverUrl) && this.localCoverTime == params.localCoverTime && this.useSlicing == params.useSlicing) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines fields in declaration order as
        // (((feed*31+videoUrl)*31+coverUrl)*31+time)*31+useSlicing, with null fields counting as
        // 0. Example: all objects null, localCoverTime 0 and useSlicing 1 give 0 at each step,
        // then 0*31+1 = 1.
        PendingFeed feed = this.feed;
        int hash = feed != null?feed.hashCode():0;
        int result = hash * 31;
        String text = this.videoUrl;
        hash = text != null?text.hashCode():0;
        result = (result + hash) * 31;
        text = this.coverUrl;
        hash = text != null?text.hashCode():0;
        long coverTime = this.localCoverTime;
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, the same result as
        // Long.hashCode.
        int timeHash = (int)(coverTime ^ coverTime >>> 32);
        hash = (hash + result) * 31 + timeHash;
        result = this.useSlicing;
        hash = hash * 31 + result;
        return hash;
    }

    @Override
    public String toString() {
        return "UploadCommonParams(feed=" + this.feed + ", videoUrl=" + this.videoUrl + ", coverUrl=" + this.coverUrl + ", localCoverTime=" + this.localCoverTime + ", useSlicing=" + this.useSlicing + ")";
    }
}
