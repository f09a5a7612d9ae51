/*
 * Copies the file at the given path into the Camera folder under the public DCIM directory,
 * creating that folder if needed, then broadcasts a media-scanner request for the copy so media
 * apps can see it. Any exception from the copy or the broadcast is caught and logged as a warning,
 * so run never throws.
 */
package com.iqiyi.snap.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import java.io.File;
import kotlin.io.FilesKt;

/**
 * Copies an image into the DCIM camera folder and asks the media scanner to index it
 */
final class ImageSaveTask implements Runnable {
    final String imagePath;

    ImageSaveTask(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        Throwable ex = null;
        try {
            File cacheDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            if (!cacheDir.isDirectory()) {
                cacheDir.mkdir();
            }
            File source = new File(imagePath);
            File targetFile = new File(cacheDir, source.getName());
            // Overwrite is false, so if Camera already holds a file with the same name, copyTo
            // throws and the broadcast is skipped.
            FilesKt.copyTo(source, targetFile, false, 0);

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri localUri = Uri.fromFile(targetFile);
            intent.setData(localUri);
            SnapApplication.getInstance().sendBroadcast(intent);
        } catch (Throwable t) {
            ex = t;
        }
        if (ex != null) {
            Logger.logWarningWithThrowableOnly("", ex);
        }
    }
}
