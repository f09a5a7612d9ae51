package org.velreren.basecore.storage;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's storage volumes again and keeps the mounted ones (then the data partition) as
 * the volumes files are written to.
 */
final class SdcardScanner {

    private SdcardScanner() {
    }

    static void scan(Context context) {
        StorageVolumes.loadVolumes(context);
        List<StorageInfo> found = new ArrayList<>();
        StorageVolumes.StorageVolume[] volumes = StorageVolumes.getVolumes(context);
        if (volumes != null) {
            for (StorageVolumes.StorageVolume volume : volumes) {
                if (volume != null && volume.isMounted(context)) {
                    found.add(new StorageInfo(volume.getAbsolutePath()));
                }
            }
        }
        if (found.isEmpty() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory() != null) {
            found.add(new StorageInfo(Environment.getExternalStorageDirectory().getAbsolutePath()));
        }
        if (Environment.getDataDirectory() != null) {
            found.add(new StorageInfo(Environment.getDataDirectory().getAbsolutePath()));
        }
        StorageUtils.storages.clear();
        StorageUtils.storages.addAll(found);
    }
}
