package com.iqiyi.webcontainer.interactive;

import java.io.File;

/** Deletes the photos and videos that the file chooser left in the webview cache folder. */
class TempFileCleanupTask implements Runnable {
    final FileChooserWebChromeClient client;

    TempFileCleanupTask(FileChooserWebChromeClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        File dir = client.getCacheDir2();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
