/*
 * Gives the passport SDK its host services: image loading, cache files, toasts, background
 * threads, key-value storage and file downloads. Each method hands off to an app library:
 * ImageLoader with an ImageCallbackForwarder wrapper, StorageUtils, PassportToast, SpUtils on the
 * passport app context, or FileDownloadManager with a PassportDownloadListener. putValue and
 * getValue use the same preference store, so a value written by one is read back by the other.
 */
package app.login.thirdparty2;

import android.content.Context;

import app.identity.DeviceIdentity;
import app.passport.PassportToast;

import com.iqiyi.video.download.filedownload.manager.FileDownloadManager;

import com.iqiyi.snap.common.Logger;

import java.io.File;

import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.image.ImageLoader;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import passport.core.WebHelper;
import passport.image.ImageCallback;
import passport.image.ImageLoadCallback;
import passport.module.PassportFullApi;

public class PassportHostImpl implements WebHelper {
    @Override
    public void loadImage(Context context, String url, boolean l, ImageCallback obj) {
        // A fresh forwarder is built for each call, so every load reports only to the callback
        // passed with it.
        ImageLoader
                .fetchImage(context, url, l, new ImageCallbackForwarder(this, obj));
    }

    @Override
    public File getCacheFile(Context context, String key) {
        return StorageUtils.getFile(context, key);
    }

    @Override
    public void putValueWithCallback(String logTag, String name, String filePath, ImageLoadCallback options) {

    }

    @Override
    public void setVersion(Context context, int i) {
        // The int is treated as a string resource id and shown as a toast.
        PassportToast.showToastResource(context, i);
    }

    @Override
    public void runOnWorker(Runnable runnable) {
        // Starts a new thread named "Psdk" for every runnable. There is no pool, queue or limit,
        // so ten calls start ten threads.
        new Thread(runnable, "Psdk").start();
    }

    /**
     * Writes to the shared preferences of the passport app context; getValue reads from the same
     * store.
     */
    @Override
    public void putValue(String path_key, String value) {
        SpUtils.putString(PassportFullApi.getAppContext(), path_key, value);
    }

    @Override
    public File getDataFile(Context context, String key) {
        return null;
    }

    @Override
    public String getValue(String path_key, String default_value) {
        return SpUtils.getString(PassportFullApi.getAppContext(), path_key, default_value);
    }

    @Override
    public void putValueWithKey(String key, String path_key, String value) {
        // Builds a resumable download of the URL held in value, stored as key plus separator plus
        // path_key. For example, key "/data/p" and path_key "a.json" give "/data/p/a.json". Mobile
        // networks are allowed, and the download has no notification, file check or unzip step.
        FileDownloadObject obj = new FileDownloadObject.Builder()
                .url(value)
                .fileName(path_key)
                .filePath(key + File.separator + path_key)
                .supportResume(true)
                .bizType(21)
                .allowMobileNetwork(true)
                .priority(10)
                .verifyFile(false)
                .showNotification(false)
                .unzipAfterDownload(false)
                .isPatch(false)
                .build();
        FileDownloadManager.enqueue(DeviceIdentity.appContext, obj, new PassportDownloadListener(this));
    }

    @Override
    public void removeValue(String key, String value) {
        Logger.debug(key, value);
    }

}
