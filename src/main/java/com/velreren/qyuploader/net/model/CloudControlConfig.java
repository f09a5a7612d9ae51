package com.velreren.qyuploader.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * uploadPolicy 1 uploads the video in slices, any other value in one request.
 */
public final class CloudControlConfig {
    @SerializedName("upload_policy")
    private int uploadPolicy;

    public CloudControlConfig(int uploadPolicy) {
        this.uploadPolicy = uploadPolicy;
    }

    public final int getUploadPolicy() {
        return uploadPolicy;
    }
}
