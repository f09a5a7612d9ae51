/*
 * Background task that empties the temp image directory named by the owner's tempImagePath, on
 * external or internal storage. It reads the owner's activity and tempImagePath fields and exits
 * early when either is null, so both must be set before it runs.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.os.Environment;

import com.iqiyi.snap.common.Logger;
import app.identity.DeviceIdentity;

import org.velreren.basecore.storage.StorageUtils;

import java.io.File;

final class CacheClearTask implements Runnable {
    private final WebViewBridgeAgent owner;

    CacheClearTask(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void run()
    {
        try
        {
            if (owner.activity == null)
                return;
            if (owner.tempImagePath == null)
                return;

            File cacheFile = null;
            // Chooses the cache location based on whether external storage is available.
            if (owner.isExternalStorageMounted())
            {
                // With external storage mounted and tempImagePath "tmp", the directory is the
                // external pictures dir plus "tmp". Otherwise it is the app cache dir plus "tmp".
                cacheFile = new File(StorageUtils.getExternalDir(DeviceIdentity.getAppContext(), Environment.DIRECTORY_PICTURES), owner.tempImagePath);
            }
            else
            {
                cacheFile = new File(DeviceIdentity.getAppContext().getCacheDir(), owner.tempImagePath);
            }
            // Deletes every file in the temp image directory.
            File[] files = cacheFile.listFiles();
            // listFiles returns null when the path is missing or not a directory, so a missing
            // folder is a no-op. Only direct children are deleted, and each delete result is
            // ignored.
            if (files != null && files.length > 0)
            {
                for (File f : files)
                {
                    f.delete();
                }
            }
        }
        catch (SecurityException e)
        {
            // Only SecurityException is caught. It is logged, and the remaining files are left in
            // place.
            Logger.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
