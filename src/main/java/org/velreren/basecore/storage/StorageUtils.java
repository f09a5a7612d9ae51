package org.velreren.basecore.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's directories: external ones under the app's external files folder (null when no external
 * storage is mounted), internal ones under its files folder, each made on first use.
 */
public class StorageUtils {

    /** The volumes that files are written to: external storage when mounted, and the data partition. */
    public static final List<StorageInfo> storages = new CopyOnWriteArrayList<>();

    static {
        File external = Environment.getExternalStorageDirectory();
        if (external != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storages.add(new StorageInfo(external.getAbsolutePath()));
        }
        File data = Environment.getDataDirectory();
        if (data != null) {
            storages.add(new StorageInfo(data.getAbsolutePath()));
        }
    }

    private static File made(File dir) {
        if (dir != null && !dir.exists() && !dir.mkdirs() && !dir.exists()) {
            return null;
        }
        return dir;
    }

    public static File getExternalFilesDir(Context context, String type) {
        return made(context.getExternalFilesDir(type));
    }

    public static File getExternalDir(Context context, String subPath) {
        File root = context.getExternalFilesDir(null);
        return root == null ? null : made(new File(root, subPath));
    }

    public static File getInternalDir(Context context, String subPath) {
        return made(new File(context.getFilesDir(), subPath));
    }

    /** External when there is one, else internal. */
    public static File getStorageDir(Context context, String subPath) {
        File dir = getExternalDir(context, subPath);
        return dir != null ? dir : getInternalDir(context, subPath);
    }

    public static File getDir(Context context, String name) {
        return getInternalDir(context, name);
    }

    public static File getDirectory(Context context, String type) {
        return getExternalFilesDir(context, type);
    }

    /** A file under the app's cache folder. */
    public static File getFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static File getPublicDirectory(Context context, String type) throws NoPermissionException {
        if (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            throw new NoPermissionException("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return made(Environment.getExternalStoragePublicDirectory(type));
    }
}
