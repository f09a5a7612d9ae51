/*
 * Read-only record of one part: its number, ETag and size. The class has no setters and no
 * constructor arguments, so the fields stay 0 or null unless something outside this class fills
 * them. toString prints all three.
 */
package com.velreren.qyuploader.net.model;

/**
 * One part that a bos multipart upload already holds.
 */
public final class PartSummary {
    private int partNumber;
    private String eTag;
    private long size;

    public final int getPartNumber() {
        return partNumber;
    }

    public final String getETag() {
        return eTag;
    }

    public final long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "PartSummary(partNumber=" + partNumber + ", eTag=" + eTag + ", size=" + size + ")";
    }
}
