package com.iqiyi.video.download.filedownload.ipc.aidl;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

/** A client of the download service, told each state of its downloads as a message. */
public interface IFileDownloadCallback {
    void callback(FileDownloadExBean message);
}
