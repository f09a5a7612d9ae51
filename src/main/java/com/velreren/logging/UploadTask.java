/*
 * Runnable that reads the current network type and starts an upload thread for its path and append
 * flag only when that type is 1 or 3; any other type only logs a warning.
 */
package com.velreren.logging;

import android.util.Log;

import com.velreren.upload.base.EnvironmentInfo;

final class UploadTask implements Runnable {
    final String filePath;
    final boolean append;

    UploadTask(String filePath, boolean append) {
        this.filePath = filePath;
        this.append = append;
    }

    @Override
    public final void run() {
        int netType = NetworkUtils.getNetworkType(EnvironmentInfo.INSTANCE.getContext());
        Log.d("PublishLog", "net type = " + netType);
        // only upload on the Wi-Fi or Ethernet network types
        if (netType == 1 || netType == 3) {
            // Passes filePath and append unchanged to LogUploader.startUploadThread, together with
            // the shared LogUploader.instance.
            LogUploader.startUploadThread(LogUploader.instance, filePath, append);
        } else {
            Log.w("PublishLog", "Non-Wifi or Non-Ethernet network, skip upload");
        }
    }
}
