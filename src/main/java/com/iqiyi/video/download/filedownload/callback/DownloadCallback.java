package com.iqiyi.video.download.filedownload.callback;

/** Told by the download engine as the bytes of a download arrive. */
public interface DownloadCallback<T> {
    void onProgress(T target);
}
