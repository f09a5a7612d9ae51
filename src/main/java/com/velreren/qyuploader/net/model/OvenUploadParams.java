/*
 * Storage parameters of the oven path, which Gson reads under the JSON names url and
 * cloud_control_config. The constructor sets both fields, and no setter changes them afterwards.
 */
package com.velreren.qyuploader.net.model;

import com.google.gson.annotations.SerializedName;

public final class OvenUploadParams {
    @SerializedName("url")
    private String url;
    @SerializedName("cloud_control_config")
    private CloudControlConfig cloudControlConfig;

    public OvenUploadParams(String url, CloudControlConfig cloudControlConfig) {
        this.url = url;
        this.cloudControlConfig = cloudControlConfig;
    }

    public final String getUrl() {
        return url;
    }

    public final CloudControlConfig getCloudControlConfig() {
        return cloudControlConfig;
    }
}
