package com.velreren.qyuploader.net.model;

/**
 * Upload parameters from get_upload_params: the storage to use (0 bos, 1 oven), the oven access
 * token and the storage's own parameters, a BosUploadParams or an OvenUploadParams.
 */
public final class UploadParams {
    private int ossType;
    private String ovenAccessToken;
    private Object params;

    public UploadParams(int ossType, String ovenAccessToken, Object params) {
        this.ossType = ossType;
        this.ovenAccessToken = ovenAccessToken;
        this.params = params;
    }

    public final int getOssType() {
        return ossType;
    }

    public final void setOssType(int ossType) {
        this.ossType = ossType;
    }

    public final String getOvenAccessToken() {
        return ovenAccessToken;
    }

    public final void setOvenAccessToken(String ovenAccessToken) {
        this.ovenAccessToken = ovenAccessToken;
    }

    public final Object getParams() {
        return params;
    }

    public final void setParams(Object params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "UploadParams(ossType=" + ossType + ", params=" + params + ")";
    }
}
