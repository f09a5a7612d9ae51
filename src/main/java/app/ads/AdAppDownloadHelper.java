/*
 * Routes every ad app-download operation to one of two download modules and chooses afresh on each
 * call. isMainProcess decides the route: the "adappdownload" module serves the process named after
 * the package, and "adappdownload_webview" serves any other process. No state is kept here, so a
 * caller in a secondary process always reaches the webview-side module. A registration therefore
 * has to be removed from the same process that made it, because addCallback and removeCallback
 * make the same choice.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import app.identity.DeviceIdentity;
import org.velreren.android.corejar.model.Game;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.api.adappdownload.IAdAppDownloadWebview;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public class AdAppDownloadHelper {


    /**
     * Returns whatever the chosen module finds for the bean's URL or package name; no lookup or
     * caching happens here.
     */
    public static AdAppDownloadBean queryAdAppData(AdAppDownloadExBean bean) {
        if (isMainProcess()) {
            return ModuleManager.getModule("adappdownload", IAdAppDownload.class).getDataByUrlOrPackageName(bean);
        } else {
            return ModuleManager.getModule("adappdownload_webview", IAdAppDownloadWebview.class).getDataByUrlOrPackageName(bean);
        }

    }


    /**
     * The client JSON, Game, entrance or page string and Activity are passed through unchanged to
     * the module's startDownloadTask.
     */
    public static void startDownload(String adsClientJson, Game game, String ccEntranceOrRpage,Activity activity) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).startDownloadTask(adsClientJson,game ,ccEntranceOrRpage,activity);
        } else {
            ModuleManager.getModule("adappdownload_webview", IAdAppDownloadWebview.class).startDownloadTask(adsClientJson,game ,ccEntranceOrRpage,activity );
        }
    }

    /**
     * The pingback string and Activity go unchanged to the chosen module's resumeDownloadTask.
     */
    public static void resumeDownload(AdAppDownloadExBean exBean, String pingbackString, Activity activity) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).resumeDownloadTask(exBean, pingbackString,activity);
        } else {
            ModuleManager.getModule("adappdownload_webview", IAdAppDownloadWebview.class).resumeDownloadTask(exBean, pingbackString,activity );
        }
    }

    /**
     * Pair each registration with removeCallback using the same bean and observer from the same
     * process, since each process reaches a different module.
     */
    public static void addCallback(AdAppDownloadExBean dataBean, Callback<AdAppDownloadBean> observer) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallback(dataBean, observer);
        } else {
            ModuleManager.getModule("adappdownload_webview", IAdAppDownloadWebview.class).registerCallback(dataBean, observer);
        }
    }


    /**
     * The default process of an Android app is named after its package, so a secondary process
     * such as "pkg:web" gives false. TextUtils.equals also gives false, without throwing, when the
     * process name is null.
     */
    public static boolean isMainProcess() {
        String processName = DeviceIdentity.getProcessName(DeviceIdentity.getAppContext());
        return TextUtils.equals(DeviceIdentity.getAppContext().getPackageName(), processName);
    }

    /**
     * Installation is left entirely to the chosen module.
     */
    public static void installApp(AdAppDownloadExBean exBean) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).installApp(exBean);
        } else {
            ModuleManager.getModule("adappdownload_webview", IAdAppDownloadWebview.class).installApp(exBean);
        }
    }

    public static void removeCallback(AdAppDownloadExBean dataBean, Callback<AdAppDownloadBean> observer) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).unRegisterCallback(dataBean, observer);
        } else {
            ModuleManager.getModule("adappdownload_webview", IAdAppDownloadWebview.class).unRegisterCallback(dataBean, observer);
        }
    }

    /**
     * Only the bean goes to pauseDownloadTask; resumeDownload restarts the task later through the
     * same module choice.
     */
    public static void pauseDownload(AdAppDownloadExBean dataBean) {
        if (isMainProcess()) {
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).pauseDownloadTask(dataBean);
        } else {
            ModuleManager.getModule("adappdownload_webview", IAdAppDownloadWebview.class).pauseDownloadTask(dataBean );
        }
    }
}
