/*
 * Keeps three maps keyed by download URL: beans holds each app's state, downloads holds the file
 * downloader's object, and callbacks holds the listeners. startDownloadTask fills the first two
 * and starts the downloader with a StateCallback. Its events rewrite the bean's sizes and status
 * and pass the bean to every listener for that URL through notifyChanged. pauseDownloadTask and
 * installApp do nothing until register has stored the application context.
 */
package org.velreren.video.module.adappdownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.video.download.filedownload.FileDownloadAgent;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import com.iqiyi.video.download.filedownload.callback.FileDownloadCallback;
import com.iqiyi.video.download.filedownload.manager.FileDownloadManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.android.corejar.model.Game;
import org.velreren.basecore.fileprovider.FileProviderHelper;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.api.adappdownload.IAdAppDownloadWebview;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.internal.ModuleCenter;

import com.iqiyi.snap.common.Logger;

/**
 * The app download module ("adappdownload", and "adappdownload_webview" for the web process): downloads
 * an advertised app's APK through the file downloader, keeps its state per download URL and tells the
 * registered callbacks each change; an APK downloaded goes to the system installer. States: -2 not
 * started, 0 waiting, 1 downloading, 3 paused, -1 failed, 2 downloaded (to install).
 */
public class AdAppDownloadModule implements IAdAppDownload, IAdAppDownloadWebview {

    private static final String TAG = "AdAppDownloadModule";
    /**
     * One eager instance is registered under both module names, so both names share one set of
     * maps.
     */
    private static final AdAppDownloadModule INSTANCE = new AdAppDownloadModule();

    /**
     * ConcurrentHashMap allows no null keys, so getDataByUrlOrPackageName tests the URL for
     * emptiness before looking it up.
     */
    private final Map<String, AdAppDownloadBean> beans = new ConcurrentHashMap<>();
    private final Map<String, FileDownloadObject> downloads = new ConcurrentHashMap<>();
    private final Map<String, List<Callback<AdAppDownloadBean>>> callbacks = new ConcurrentHashMap<>();
    private Context context;

    public static AdAppDownloadModule getInstance() {
        return INSTANCE;
    }

    /** Registers the module under both names, as the app's start does for its other modules. */
    public static void register(Context context) {
        // Only the application context is kept, so the process-wide singleton holds no activity.
        INSTANCE.context = context.getApplicationContext();
        ModuleCenter.getInstance().registerModule("adappdownload", INSTANCE);
        ModuleCenter.getInstance().registerModule("adappdownload_webview", INSTANCE);
    }

    @Override
    public AdAppDownloadBean getDataByUrlOrPackageName(AdAppDownloadExBean bean) {
        if (bean == null) {
            return null;
        }
        if (!TextUtils.isEmpty(bean.getDownloadUrl()) && beans.containsKey(bean.getDownloadUrl())) {
            return beans.get(bean.getDownloadUrl());
        }
        for (AdAppDownloadBean known : beans.values()) {
            // An empty or null package name in the request never matches, even a bean whose
            // package name was stored as empty.
            if (!TextUtils.isEmpty(bean.getPackageName()) && bean.getPackageName().equals(known.getPackageName())) {
                return known;
            }
        }
        return null;
    }

    @Override
    public void startDownloadTask(String adsClientJson, Game game, String ccEntranceOrRpage, Activity activity) {
        // Without a URL there is no key, so the call ends with no bean and no callback.
        if (game == null || TextUtils.isEmpty(game.downloadUrl)) {
            return;
        }
        AdAppDownloadBean bean = new AdAppDownloadBean(game.downloadUrl, 0);
        bean.setId(game.downloadUrl);
        bean.setAppName(game.appName);
        bean.setPackageName(game.packageName == null ? "" : game.packageName);
        bean.setIconUrl(game.iconUrl == null ? "" : game.iconUrl);
        // put replaces any earlier bean for the same URL, so starting a URL again begins with a
        // fresh record.
        beans.put(game.downloadUrl, bean);
        // For a URL ending in a/b/game.apk, the file is named game.apk and saved under the adapp
        // download directory.
        String name = Uri.parse(game.downloadUrl).getLastPathSegment();
        File dir = StorageUtils.getStorageDir(appContext(activity), "app/download/adapp");
        dir.mkdirs();
        FileDownloadObject object = new FileDownloadObject.Builder().url(game.downloadUrl)
                .fileName(name).filePath(new File(dir, name).getPath()).supportResume(true)
                .allowMobileNetwork(true).showNotification(false).build();
        downloads.put(game.downloadUrl, object);
        // Listeners hear of the new bean before the downloader sends its first event.
        notifyChanged(bean);
        FileDownloadManager.startDownload(appContext(activity), object, new StateCallback(bean));
    }

    @Override
    public void resumeDownloadTask(AdAppDownloadExBean exBean, String pingbackString, Activity activity) {
        FileDownloadObject object = exBean == null ? null : downloads.get(exBean.getDownloadUrl());
        AdAppDownloadBean bean = getDataByUrlOrPackageName(exBean);
        if (object == null || bean == null) {
            return;
        }
        // Status 0 and a cleared pause reason are pushed before the restart, and a new
        // StateCallback starts tracking the same bean.
        bean.setStatus(0);
        bean.setPauseReason("");
        notifyChanged(bean);
        FileDownloadManager.startDownload(appContext(activity), object, new StateCallback(bean));
    }

    @Override
    public void pauseDownloadTask(AdAppDownloadExBean exBean) {
        FileDownloadObject object = exBean == null ? null : downloads.get(exBean.getDownloadUrl());
        if (object == null || context == null) {
            return;
        }
        // Pausing sends the downloader an abort message; the bean turns to 3 only when the
        // downloader reports onAbort.
        FileDownloadExBean abort = new FileDownloadExBean(FileDownloadAgent.ACTION_ABORT);
        abort.setDownloadObject(object);
        FileDownloadAgent.getInstance(context).sendMessage(abort);
    }

    @Override
    public void installApp(AdAppDownloadExBean exBean) {
        FileDownloadObject object = exBean == null ? null : downloads.get(exBean.getDownloadUrl());
        AdAppDownloadBean bean = getDataByUrlOrPackageName(exBean);
        // Only a finished download (status 2) is installed; anything else returns silently.
        if (object == null || bean == null || bean.getStatus() != 2 || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK is passed as a FileProvider content Uri with the package-archive MIME type.
        intent.setDataAndType(FileProviderHelper.getUriForFile(context, object.getFilePath()),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the Uri. NEW_TASK is needed because startActivity
        // is called on an application context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void registerCallback(AdAppDownloadExBean bean, Callback<AdAppDownloadBean> callback) {
        if (bean == null || bean.getDownloadUrl() == null || callback == null) {
            return;
        }
        List<Callback<AdAppDownloadBean>> list = callbacks.get(bean.getDownloadUrl());
        if (list == null) {
            // CopyOnWriteArrayList lets notifyChanged iterate while listeners are added or
            // removed.
            list = new CopyOnWriteArrayList<>();
            callbacks.put(bean.getDownloadUrl(), list);
        }
        // A listener already in the list, by equals, is not added twice.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    @Override
    public void unRegisterCallback(AdAppDownloadExBean bean, Callback<AdAppDownloadBean> callback) {
        List<Callback<AdAppDownloadBean>> list = bean == null ? null : callbacks.get(bean.getDownloadUrl());
        if (list != null) {
            list.remove(callback);
        }
    }

    private Context appContext(Activity activity) {
        // Uses the activity's application context when one is given, else the one from register,
        // which may be null.
        return activity != null ? activity.getApplicationContext() : context;
    }

    /**
     * Every state, failure included, reaches listeners through onSuccess; they read the bean's
     * status to tell which.
     */
    void notifyChanged(AdAppDownloadBean bean) {
        List<Callback<AdAppDownloadBean>> list = callbacks.get(bean.getDownloadUrl());
        if (list == null) {
            return;
        }
        for (Callback<AdAppDownloadBean> callback : list) {
            callback.onSuccess(bean);
        }
    }

    /** Turns the file downloader's events into the download's state. */
    private class StateCallback implements FileDownloadCallback {
        private final AdAppDownloadBean bean;

        StateCallback(AdAppDownloadBean bean) {
            this.bean = bean;
        }

        /**
         * Example: a 2000000-byte file at 45 percent gives a complete size of 900000.
         */
        private void update(FileDownloadObject object, int status) {
            bean.setTotalSize(object.getFileSize());
            bean.setCompleteSize(object.getFileSize() * object.getDownloadPercent() / 100);
            bean.setStatus(status);
            notifyChanged(bean);
        }

        @Override
        public void onStart(FileDownloadObject object) {
            update(object, 1);
        }

        @Override
        public void onDownloading(FileDownloadObject object) {
            update(object, 1);
        }

        @Override
        public void onComplete(FileDownloadObject object) {
            update(object, 2);
        }

        @Override
        public void onError(FileDownloadObject object) {
            Logger.d(TAG, "download failed: ", object.getErrorCode());
            // A null error code is stored as empty before the failure is announced.
            bean.setErrorCode(object.getErrorCode() == null ? "" : object.getErrorCode());
            update(object, -1);
        }

        @Override
        public void onAbort(FileDownloadObject object) {
            update(object, 3);
        }
    }
}
