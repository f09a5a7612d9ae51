/*
 * Builds the absolute path of a download folder under app/download/, with an optional subfolder,
 * and ends it with a separator. It tries external storage first and uses internal storage when no
 * external folder is returned.
 */
package com.iqiyi.video.download.filedownload.path;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.velreren.basecore.storage.StorageUtils;

public class FileDownloadPaths
{
    public FileDownloadPaths()
    {
    }

    public static String getDownloadDir(Context context, String fileName)
    {
    	File dir;
        // An empty or null name gives the shared app/download/ folder; a name such as "x" gives
        // app/download/x/.
        if (TextUtils.isEmpty(fileName)) {
            dir = StorageUtils.getExternalDir(context, "app/download/");
        } else {
            dir = StorageUtils.getExternalDir(context,
                    "app/download/" + fileName + "/");
        }
        // The trailing separator lets callers append a file name directly.
        if (dir != null) {
            return dir.getAbsolutePath() + File.separator;
        }
        // external dir unavailable, fall back to internal storage
        return getFallbackDownloadDir(context,fileName);
    }
    
    public static String getFallbackDownloadDir(Context context, String fileName) {
        File dir;
        if (TextUtils.isEmpty(fileName)) {
            dir = StorageUtils.getInternalDir(context, "app/download/");
        } else {
            dir = StorageUtils.getInternalDir(context,
                    "app/download/" + fileName + "/");
        }
        return dir.getAbsolutePath() + File.separator;
    }

}
