/*
 * Holds the ETag that a whole-object put returns.
 */
package com.velreren.qyuploader.net.model;

import com.velreren.logging.upload.bos.BosResponse;

public class PutObjectResponse extends BosResponse {
    /**
     * Starts as "", not null, so a reply with no ETag still gives a usable string until setETag
     * runs.
     */
    private String eTag = "";

    public final String getETag() {
        return eTag;
    }

    public final void setETag(String eTag) {
        this.eTag = eTag;
    }
}
