package com.velreren.net.oven;

import com.google.gson.annotations.SerializedName;

/**
 * The data of an oven reply: the created video's id and url, the uploaded file's id, and for a
 * key query how far the upload got.
 */
public final class UploadResult {
    @SerializedName("videoId")
    private String videoId;
    @SerializedName("url")
    private String url;
    @SerializedName("fileId")
    private String fileId;
    @SerializedName("code")
    private int code;
    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("uploaded")
    private int uploaded;

    public final String getVideoId() {
        return videoId;
    }

    public final String getUrl() {
        return url;
    }

    public final String getFileId() {
        return fileId;
    }

    public final int getCode() {
        return code;
    }

    public final int getErrCode() {
        return errCode;
    }

    public final String getErrMsg() {
        return errMsg;
    }

    public final int getUploaded() {
        return uploaded;
    }

    @Override
    public String toString() {
        return "UploadResult(videoId=" + videoId + ", url=" + url + ", fileId=" + fileId + ", code=" + code
                + ", errCode=" + errCode + ", errMsg=" + errMsg + ", uploaded=" + uploaded + ")";
    }
}
