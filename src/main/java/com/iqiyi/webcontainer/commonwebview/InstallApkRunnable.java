/*
 * Opens the system installer for a downloaded APK. The path is resolved through the owner's
 * download-path lookup, turned into a content URI by FileProviderHelper, and sent as an
 * ACTION_VIEW intent from the stored activity.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Intent;

import org.velreren.basecore.fileprovider.FileProviderHelper;

class InstallApkRunnable implements Runnable {

    final WebViewBridgeAgent owner;
    final Activity activity;
    final String filePath;

    InstallApkRunnable(WebViewBridgeAgent owner, Activity activity, String filePath) {
        this.owner = owner;
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProviderHelper.getUriForFile(activity, owner.getQipaiDownloadPath(activity, this.filePath)), "application/vnd.android.package-archive");
        // The grant flags let the installer open the content URI it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
