/*
 * Reply to one bos part upload: the part's number and its ETag, with eTag starting as "" rather
 * than null.
 */
package com.velreren.qyuploader.net.model;

import com.velreren.d.bos.request.model.PartETag;
import com.velreren.logging.upload.bos.BosResponse;

public class UploadPartResponse extends BosResponse {
    private String eTag = "";
    private int partNumber;

    public final String getETag() {
        return eTag;
    }

    public final void setETag(String eTag) {
        this.eTag = eTag;
    }

    public final int getPartNumber() {
        return partNumber;
    }

    public final void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * Builds a new PartETag from the current number and ETag on every call, so it reflects any
     * setter called before it.
     */
    public final PartETag getPartETag() {
        return new PartETag(partNumber, eTag);
    }
}
