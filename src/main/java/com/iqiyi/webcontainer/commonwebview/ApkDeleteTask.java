/*
 * Runnable that deletes one file and logs a message only when the delete succeeds.
 */
package com.iqiyi.webcontainer.commonwebview;

import com.iqiyi.snap.common.Logger;

import java.io.File;

final class ApkDeleteTask implements Runnable {
    private final WebViewBridgeAgent.PackageInstallReceiver listener;
    private final File file;

    ApkDeleteTask(WebViewBridgeAgent.PackageInstallReceiver listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void run()
    {
        // File.delete returns false rather than throwing when the file is missing or cannot be
        // removed, so a failed delete passes silently with no log line.
        boolean deleteResult =  this.file.delete();
        if (deleteResult)
        {
            Logger.logMessage("QYWebViewCoreBridgerAgentCallbackImp", "delete apk");
        }
    }
}
