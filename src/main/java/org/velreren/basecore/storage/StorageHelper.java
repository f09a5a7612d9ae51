package org.velreren.basecore.storage;

import android.content.Context;

/** Prepares the storage the download service writes to, and scans the device's volumes again in the background. */
public class StorageHelper {

    /** Makes the app's download folder, on external storage when mounted, else in its files folder. */
    public static void init(Context context) {
        if (StorageUtils.getDirectory(context, "Download") == null) {
            StorageUtils.getInternalDir(context, "Download");
        }
        new ScanThreadFactory().newThread(new SdcardScanTask(context)).start();
    }
}
