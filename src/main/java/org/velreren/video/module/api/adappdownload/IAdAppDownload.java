/*
 * Declares the download calls the main process's module answers: look-up by URL or package name,
 * start, resume, pause, install, and listener registration. AdAppDownloadModule implements it
 * together with IAdAppDownloadWebview.
 */
package org.velreren.video.module.api.adappdownload;

import android.app.Activity;

import org.velreren.android.corejar.model.Game;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.icommunication.Callback;

/** The app download module of the main process ("adappdownload"). */
public interface IAdAppDownload {

    AdAppDownloadBean getDataByUrlOrPackageName(AdAppDownloadExBean bean);

    void startDownloadTask(String adsClientJson, Game game, String ccEntranceOrRpage, Activity activity);

    void resumeDownloadTask(AdAppDownloadExBean bean, String pingbackString, Activity activity);

    void pauseDownloadTask(AdAppDownloadExBean bean);

    void installApp(AdAppDownloadExBean bean);

    /**
     * In AdAppDownloadModule, listeners are kept per download URL and get the state bean on each
     * change.
     */
    void registerCallback(AdAppDownloadExBean bean, Callback<AdAppDownloadBean> callback);

    void unRegisterCallback(AdAppDownloadExBean bean, Callback<AdAppDownloadBean> callback);
}
