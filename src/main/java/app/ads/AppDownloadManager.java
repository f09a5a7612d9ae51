/*
 * Bridges an app download started from a web page to the download helper, and reports the
 * download's state back to that page. init stores the app's URL, package, name, icon and the
 * JsResponder, and builds the bean that identifies the download. registerCallback then subscribes
 * a DownloadCallback, whose updates pass through onDownloadUpdate into a JSON message posted to
 * the page. handleAction turns status codes sent by the page into query, start, resume, pause,
 * install or launch calls. One shared instance holds all this state, so init must run before
 * handleAction or registerCallback, and release drops the subscription and the references.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.Game;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

public class AppDownloadManager {

    /**
     * The single shared instance; each init overwrites whatever the previous page left behind.
     */
    private static final AppDownloadManager instance = new AppDownloadManager();
    /**
     * The two status values for which onDownloadUpdate also sends progress.
     */
    private final int statusIdle = 0;
    private final int statusActive = 1;
    private DownloadListener listener;
    private Activity activity;
    private Callback<AdAppDownloadBean> callback;
    private AdAppDownloadExBean downloadBean;
    private String url;
    private String tunnelData;
    private String icon;
    private String title;
    private String packageName;
    private String tag;
    JsResponder webView;


    /**
     * Builds the envelope posted to the page by pairing "data" with the payload and "result" with
     * the state. onDownloadUpdate passes 1 and DownloadCallback.onFail passes 0.
     */
    final JSONObject wrapResult(JSONObject data, int state) {
        return JsonUtils.fromLists(Arrays.asList("data", "result"), Arrays.asList(data, state));
    }

    void onDownloadUpdate(AdAppDownloadBean bean) {
        // Nothing is posted when no bean arrives or when release has already cleared the page
        // bridge.
        if (bean == null || webView == null) return;
        JSONObject result = new JSONObject();
        Logger.log("QYWebDownloadBussinessUtilHYL", bean.getStatus() + "progress:" + bean.getProgress());
        int status = bean.getStatus();
        Logger.log("QYWebDownloadBussinessUtil", "current status" + bean.getStatus() +
                " ,current progress:" + bean.getProgress());
        try {
            result.put("status", bean.getStatus());
            // A null or empty package name or URL is sent as an empty string rather than left out.
            result.put("mPackageName", StringUtils.isEmpty(bean.getPackageName()) ? "" : bean.getPackageName());
            result.put("mAppDownloadUrl", StringUtils.isEmpty(bean.getDownloadUrl()) ? "" : bean.getDownloadUrl());
        } catch (JSONException e) {
            Logger.error("QYWebDownloadBussinessUtil", e);
        }
        // Progress is added only for status 0 or 1; messages for any other status carry no
        // progress key.
        if ((status == statusActive) || (status == statusIdle)) {
            try {
                result.put("progress", bean.getProgress());
            } catch (JSONException e) {
                Logger.error("QYWebDownloadBussinessUtil", e);
            }
        }
        // An installed package replaces the bean's status with 6, which is the code handleAction
        // answers by launching the app.
        if (PackageChecker.isInstalled(activity, packageName)) {
            try {
                result.put("status", 6);
            } catch (JSONException e) {
                Logger.error("QYWebDownloadBussinessUtil", e);
            }
        }

        webView.sendResultViaPost(wrapResult(result, 1), true);
    }

    public static AppDownloadManager getInstance() {
        return instance;
    }

    private Game createGame() {
        Game game = new Game();
        game.downloadUrl = (url);
        game.tunnelData = (tunnelData);
        game.appName = (title);
        game.iconUrl = (icon);
        game.packageName = packageName;
        Logger.log("QYWebDownloadBussinessUtil", "new download tast，" + "url = " + game.downloadUrl + "tunnelData = " + game.tunnelData + ",icon" + game.iconUrl);
        return game;
    }

    /**
     * The callback is removed from the helper before the fields are cleared, because removal needs
     * both the bean and the callback. After this call, handleAction returns early until init runs
     * again.
     */
    public void release() {
        if (callback != null && downloadBean != null) {
            AdAppDownloadHelper.removeCallback(downloadBean, callback);
        }
        if (callback != null) {
            callback = null;
        }
        if (downloadBean != null) {
            downloadBean = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (listener != null) {
            listener = null;
        }
        webView = null;
    }

    /**
     * Codes handled: 100 queries and reports the state, -2 starts a new download built by
     * createGame, -1, 0 and 3 resume, 1 pauses, 2 installs and 6 launches the app. Any other code
     * only logs.
     */
    public void handleAction(int status) {
        if (downloadBean == null) return;
        // 100 仅查询并回传当前下载状态
        if (status == 100) {
            onDownloadUpdate(AdAppDownloadHelper.queryAdAppData(downloadBean));
        } else {
            Logger.log("QYWebDownloadBussinessUtil", "try flush botton，flush current status");
            if (status == -2) {
                AdAppDownloadHelper.startDownload(tag, createGame(), "webview", activity);
                Logger.log("QYWebDownloadBussinessUtil", "init，start download。。。。");
            } else if (status == -1 || status == 0) {
                AdAppDownloadHelper.resumeDownload(downloadBean, "webview", activity);
            } else if (status == 1) {
                Logger.log("QYWebDownloadBussinessUtil", "stop download。。。。");
                AdAppDownloadHelper.pauseDownload(downloadBean);
            } else if (status == 2) {
                AdAppDownloadHelper.installApp(downloadBean);
            } else if (status == 3) {
                AdAppDownloadHelper.resumeDownload(downloadBean, "webview", activity);
            } else if (status == 6) {
                if (activity != null) {
                    PackageManager pm = activity.getPackageManager();
                    String pkg;
                    // When init got no package name, the name the helper recorded for this
                    // download is used instead. If there is no record, pkg stays null and nothing
                    // is launched.
                    if (StringUtils.isEmpty(packageName)) {
                        AdAppDownloadBean data = AdAppDownloadHelper.queryAdAppData(downloadBean);
                        pkg = data == null ? null : data.getPackageName();
                    } else {
                        pkg = packageName;
                    }
                    // getLaunchIntentForPackage returns null for a package without a launcher
                    // entry, so an activity is started only when an intent exists.
                    final Intent launcherIntent = StringUtils.isEmpty(pkg) ? null : pm.getLaunchIntentForPackage(pkg);
                    if (launcherIntent != null) {
                        activity.startActivity(launcherIntent);
                    }
                } else {
                    Logger.log("QYWebDownloadBussinessUtil", "status = STATUS_INSTALL_COMPLETE and mContext == null");
                }
            }
        }
    }

    public void init(Activity act, String webAppKey, String packageUrl, String qipuId, String bigPic, String gameName, String packageName, JsResponder webView) {
        activity = act;
        tag = webAppKey;
        url = packageUrl;
        tunnelData = qipuId;
        title = gameName;
        icon = bigPic;
        this.packageName = packageName;
        this.webView = webView;
        // This bean carries the URL and package name and is passed to every helper call for this
        // download.
        downloadBean = new AdAppDownloadExBean();
        downloadBean.setDownloadUrl(url);
        downloadBean.setPackageName(this.packageName);
    }

    public DownloadListener getListener() {
        return listener;
    }

    /**
     * Needs init first, because the callback is registered against the bean built there. The
     * callback is stored so release can remove it.
     */
    public void registerCallback() {
        callback = new DownloadCallback(this);
        AdAppDownloadHelper.addCallback(downloadBean, callback);
        Logger.log("QYWebDownloadBussinessUtil", "register callback");
    }

    public interface DownloadListener {
        void onChanged();
    }

}
