package com.velreren.d.bos.request.model;

/**
 * A part of a multipart upload that the server took, with the eTag it gave it.
 */
public final class PartETag {
    private final int partNumber;
    private final String eTag;

    public PartETag(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }

    public final int getPartNumber() {
        return partNumber;
    }

    public final String getETag() {
        return eTag;
    }
}
