package com.iqiyi.webcontainer.interactive;

import android.os.Build;

/**
 * Which kind of file request the page made: 1 is a file chooser of WebChromeClient.onShowFileChooser,
 * which the system offers from Lollipop on; 0 is the older openFileChooser form.
 */
class FileChooserHelper {
    final FileChooserWebChromeClient client;
    private int requestType;

    FileChooserHelper(FileChooserWebChromeClient client) {
        this.client = client;
    }

    void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    boolean isSupport() {
        return requestType != 1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
