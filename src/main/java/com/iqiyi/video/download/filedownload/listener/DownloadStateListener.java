package com.iqiyi.video.download.filedownload.listener;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/** A page's listener for the app downloads it starts, each told with the download's key. */
public interface DownloadStateListener {
    void onStart(int key, FileDownloadObject fileDownloadObject);

    void onComplete(int key, FileDownloadObject fileDownloadObject);

    void onError(int key, FileDownloadObject fileDownloadObject);

    void onAbort(int key, FileDownloadObject fileDownloadObject);
}
