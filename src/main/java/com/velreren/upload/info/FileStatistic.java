/*
 * Immutable statistics for one file: five int or long numbers, a size and a duration as longs, and
 * two optional strings, an error message and a target IP. Every field is final and set by the
 * primary constructor. The second constructor serves callers using the mask-and-marker
 * default-argument convention. equals, hashCode and toString cover all eight fields.
 */
package com.velreren.upload.info;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileStatistic {
    private final int state;
    private final int fileType;
    private final long size;
    private final int retryCount;
    private final long duration;
    private final int speed;
    private final String errorMessage;
    private final String targetIp;

    public FileStatistic(int state, int fileType, long size, int retryCount, long duration, int speed, String errorMessage, String targetIp) {
        this.state = state;
        this.fileType = fileType;
        this.size = size;
        this.retryCount = retryCount;
        this.duration = duration;
        this.speed = speed;
        this.errorMessage = errorMessage;
        this.targetIp = targetIp;
    }

    // Default-argument constructor: a set bit in mask makes the matching argument fall back to null.
    public FileStatistic(int state, int fileType, long size, int retryCount, long duration, int speed, String errorMessage, String targetIp, int mask, DefaultConstructorMarker marker) {
        // Bit 64 (1 << 6) belongs to the seventh parameter, errorMessage, and bit 128 (1 << 7) to
        // the eighth, targetIp; other bits are ignored, so the six numbers always pass through.
        // For example, mask 192 nulls both strings, and mask 64 nulls only errorMessage.
        this(state, fileType, size, retryCount, duration, speed, (mask & 64) != 0 ? null : errorMessage, (mask & 128) != 0 ? null : targetIp);
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getFileType() {
        return this.fileType;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final long getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FileStatistic)) return false;

        FileStatistic fileStatistic = (FileStatistic) other;
        // Numbers compare with ==, and the two strings compare null-safely through
        // Intrinsics.areEqual.
        if (this.state == fileStatistic.state
                && this.fileType == fileStatistic.fileType
                && this.size == fileStatistic.size
                && this.retryCount == fileStatistic.retryCount
                && this.duration == fileStatistic.duration
                && this.speed == fileStatistic.speed
                && Intrinsics.areEqual((Object) this.errorMessage, (Object) fileStatistic.errorMessage)
                && Intrinsics.areEqual((Object) this.targetIp, (Object) fileStatistic.targetIp))
            return true;

        return false;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final int getState() {
        return this.state;
    }

    public final String getTargetIp() {
        return this.targetIp;
    }

    @Override
    public int hashCode() {
        // Starting from state itself means an instance with all zero numbers and null strings
        // hashes to 0.
        int result = this.state;
        result = 31 * result + this.fileType;
        // A long is folded to an int by XORing its high and low 32 bits; size 4294967297 (2^32 +
        // 1) gives 1 ^ 1 = 0 in the low word.
        result = 31 * result + ((int) (this.size ^ (this.size >>> 32)));
        result = 31 * result + this.retryCount;
        result = 31 * result + ((int) (this.duration ^ (this.duration >>> 32)));
        result = 31 * result + this.speed;
        result = 31 * result + (this.errorMessage != null ? this.errorMessage.hashCode() : 0);
        result = 31 * result + (this.targetIp != null ? this.targetIp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null strings print as null.
        return "FileStatistic(" +
                "state=" + this.state +
                ", fileType=" + this.fileType +
                ", size=" + this.size +
                ", retryCount=" + this.retryCount +
                ", duration=" + this.duration +
                ", speed=" + this.speed +
                ", errorMessage=" + this.errorMessage +
                ", targetIp=" + this.targetIp +
                ')';
    }
}
