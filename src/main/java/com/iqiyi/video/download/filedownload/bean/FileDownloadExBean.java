package com.iqiyi.video.download.filedownload.bean;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * A message between the download service and its clients: an action id with an int value, a file
 * path and the download it is about.
 */
public class FileDownloadExBean {
    private final int actionId;
    private int intValue;
    private String filePath;
    private FileDownloadObject downloadObject;

    public FileDownloadExBean(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FileDownloadObject getDownloadObject() {
        return downloadObject;
    }

    public void setDownloadObject(FileDownloadObject downloadObject) {
        this.downloadObject = downloadObject;
    }
}
