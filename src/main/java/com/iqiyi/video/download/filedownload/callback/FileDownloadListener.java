package com.iqiyi.video.download.filedownload.callback;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/** The states of a download queued through FileDownloadManager.enqueue, told on the main thread. */
public interface FileDownloadListener {
    void onDownloadStart(FileDownloadObject fileDownloadObject);

    void onFileDownloadProgress(FileDownloadObject fileDownloadObject);

    void onDownloadComplete(FileDownloadObject fileDownloadObject);

    void onDownloadError(FileDownloadObject fileDownloadObject);

    void onDownloadAbort(FileDownloadObject fileDownloadObject);
}
