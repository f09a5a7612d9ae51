package com.iqiyi.video.download.filedownload.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single background thread the download module's diagnostics run on. */
public class DownloadExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
