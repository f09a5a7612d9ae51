/*
 * Drives an ad-oriented web page container: it loads pages into a QYWebviewCorePanel, can prefetch
 * a page's HTML off the UI thread, and runs a bottom-bar app download button with its confirmation
 * dialogs. The load methods store their panel in webViewCorePanel. The download, bottom-bar and
 * lifecycle methods work on that stored panel, so they depend on an earlier load call. The
 * prefetch path runs from loadHtmlAsync to HtmlLoadTask on a job thread, then to
 * HtmlMessageHandler. It meets loadPageUrl through the static htmlContent and htmlLoaded fields.
 * onWebViewDestroy resets that shared state and drops the download callback, the listener and the
 * panel.
 */
package app.web.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ads.AdAppDownloadHelper;
import app.ads.AppDownloadManager;
import app.ads.PackageChecker;
import app.ads.WebViewPrefs;
import com.iqiyi.snap.R;
import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.web.config.WebConfig;
import app.webview.model.ConfigStore;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.commonwebview.WebViewBridgeAgent;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.conf.PreloadConfig;
import com.iqiyi.webcontainer.conf.WebDebugSettings;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webcontainer.webview.WebviewBusinessUtil;
import com.iqiyi.webcontainer.webview.WebviewCoreFactory;

import com.velreren.base.net.NetworkUtils;
import com.velreren.baselib.utils.StringUtils;

import messagedelivery.core.MessageDelivery;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.velreren.android.corejar.model.Game;
import org.velreren.basecore.job.JobManagerHelper;
import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.widget.AlertDialog2;
import org.velreren.basecore.widget.commonwebview.ShareCallback;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.deliver.exbean.PingbackQosBean;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugin.exbean.PluginExBean;

public class WebAdDownloadHelper {
    /**
     * Panel captured by the latest load call (loadUrlWithCookies, loadHtmlAsync, loadUrlDirect or
     * loadPageUrl) and read by the download and bottom-bar methods. onWebViewDestroy sets it to
     * null, after which those methods return early.
     */
    QYWebviewCorePanel webViewCorePanel;
    /**
     * Click handler that registerCallback installs on the bottom download button. If it,
     * downloadCallback or downloadBean is null, ensureDownloadListener and onClick register again.
     */
    private DownloadClickListener clickListener;
    /**
     * Progress callback registered with AdAppDownloadHelper under downloadBean. It is removed with
     * that same bean before either is cleared, as onWebViewDestroy does.
     */
    private Callback<AdAppDownloadBean> downloadCallback;
    /**
     * Static, so shared by all instances. It becomes true once loadPageUrl has put content into
     * the WebView itself, which stops HtmlMessageHandler from loading the prefetched page again.
     * loadPageUrl resets it to false when it has to wait for the prefetch.
     */
    private static boolean htmlLoaded = false;
    /**
     * Download descriptor built by bindDownloadUrl from the bound URL and the configured package
     * name. It is the key for every AdAppDownloadHelper query, callback and action here.
     */
    AdAppDownloadExBean downloadBean;
    /**
     * Value last passed to startDownload or initBottomBar. It becomes the bean's download URL
     * through bindDownloadUrl and is copied into the shared download info when a download starts.
     */
    String downloadSource;
    /**
     * Receives the prefetched HTML. HtmlLoadTask reads this field only after its request finishes,
     * so clearing it in onWebViewDestroy makes a late result be dropped.
     */
    private HtmlMessageHandler htmlHandler;
    /**
     * Message codes for the prefetch result. Ready carries the HTML text in msg.obj; error makes
     * the handler fall back to a plain URL load.
     */
    private static int HTML_READY_WHAT = 100;
    private static int HTML_ERROR_WHAT = 101;
    /**
     * Static cache of the last prefetched HTML. HtmlMessageHandler fills it, loadPageUrl consumes
     * it and onWebViewDestroy empties it. Empty means the prefetch has not delivered yet.
     */
    private static String htmlContent = "";
    /**
     * Set by HtmlLoadTask when the fetch or read fails or no handler is present. Once true,
     * loadPageUrl ignores the prefetch and lets the WebView load the URL. It is reset only in
     * onWebViewDestroy.
     */
    private boolean htmlLoadFailed = false;

    /**
     * Returns the current-URL value held by the container's webInfo, or null when there is no
     * webInfo. syncCookies writes this value as the cookie, and notifyDownloadStatus is what
     * stores into it.
     */
    private String getSavedCookie() {
        if (WebContainerManager.getInstance().webInfo != null) {
            return WebContainerManager.getInstance().webInfo.getCurrentUrl();
        }
        return null;
    }

    /**
     * Reads the WebView cookie string for the URL and returns "" instead of null, so it can go
     * straight into the Cookie request header. Before Lollipop, CookieSyncManager must exist
     * before CookieManager is used, hence the createInstance call.
     */
    private String getCookie2(QYWebviewCorePanel webViewCore, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(webViewCore.activity.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        if (StringUtils.isEmpty(cookieStr)) {
            cookieStr = "";
        }
        return cookieStr;
    }

    /**
     * Builds the User-Agent for the prefetch request from the live WebView's UA plus the
     * container's web key. Without a WebView it uses the UA stored by saveUserAgent (which has the
     * key stripped) plus the key, or the key alone when nothing was stored. Any throwable is
     * logged, and the result is "" rather than null.
     */
    private String buildUserAgent(QYWebviewCorePanel currentWebViewHolder) {
        String initialUa = "";
        try {
            if (currentWebViewHolder.getWebview() != null) {
                initialUa = currentWebViewHolder.getWebview().getSettings().getUserAgentString() + WebContainerManager.getInstance().getWebKey();
            } else if (StringUtils.isEmpty(WebViewPrefs.getHistoryUa(currentWebViewHolder.activity))) {
                initialUa = WebContainerManager.getInstance().getWebKey();
            } else {
                initialUa = WebViewPrefs.getHistoryUa(currentWebViewHolder.activity) + WebContainerManager.getInstance().getWebKey();
            }
        } catch (Throwable e) {
            Logger.log(TAG, (Object) e);
        }
        return StringUtils.isEmpty(initialUa) ? "" : initialUa;
    }

    /**
     * Returns webInfo's share-title value for the context, or null without webInfo; hasCacheFlag
     * reads it as a flag.
     */
    private String getAdSource(Context context) {
        if (WebContainerManager.getInstance().webInfo != null) {
            return WebContainerManager.getInstance().webInfo.getShareTitle(context);
        }
        return null;
    }

    /**
     * Handler that keeps only a weak reference to its activity and adds no message handling of its
     * own. It is used only to post delayed runnables, such as the three-second dialog dismissal in
     * DownloadClickListener. The no-argument Handler constructor binds it to the creating thread's
     * looper.
     */
    private static class ActivityWeakHandler extends Handler
    {
        private final WeakReference<Activity> hostActivityRef;

        public ActivityWeakHandler(Activity activity)
        {
            hostActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    }

    /**
     * Writes the value from getSavedCookie as a cookie for the URL, then forces it to persist:
     * CookieSyncManager.sync before Lollipop, CookieManager.flush after. Callers run it only when
     * hasCacheFlag holds, and before loading, so the first request carries the cookie.
     */
    private void syncCookies(QYWebviewCorePanel currentWebViewHolder, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(currentWebViewHolder.activity.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, getSavedCookie());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    private boolean isUtf8Page(String htmlData) {
        // The pattern must match the whole text. It needs a head tag, then meta charset set to
        // UTF-8, utf-8 or utf8 (quotes optional), then at least one more character. Each \s?
        // allows at most one whitespace, and other spellings such as Utf-8 fail. So <head><meta
        // charset="utf-8"><title> matches, but two spaces before charset do not.
        String regex = "[\\s\\S]*<\\s?head\\s?>[\\s\\S]*<\\s?meta\\s?charset\\s?=\\s?(\"?UTF-8\"?|\"?utf-8\"?|\"?utf8\"?)[\\s\\S]+";
        return Pattern.matches(regex, htmlData);
    }

    private boolean isGbkPage(String htmlData) {
        // Same shape as isUtf8Page, but accepts only a lowercase gbk charset. It runs on text
        // decoded as UTF-8, which still shows the ASCII markup it looks for.
        String regex = "[\\s\\S]*<\\s?head\\s?>[\\s\\S]*<\\s?meta\\s?charset\\s?=\\s?(\"?gbk\"?)[\\s\\S]+";
        return Pattern.matches(regex, htmlData);
    }

    private static final String TAG = "QYWebDependent";

    /**
     * Builds the task descriptor for AdAppDownloadHelper.startDownload: the given URL plus the
     * panel's ad monitor data, app name, icon URL and configured package name. With a null panel
     * those four are "".
     */
    final Game createGame(QYWebviewCorePanel currentWebViewHolder, String downloadUrl) {
        Game game = new Game();
        game.downloadUrl = downloadUrl;
        game.tunnelData = currentWebViewHolder != null ? currentWebViewHolder.getADMonitorExtra() : "";
        game.appName = currentWebViewHolder != null ? currentWebViewHolder.getADAppName() : "";
        game.iconUrl = currentWebViewHolder != null ? currentWebViewHolder.getADAppIconUrl() : "";
        game.packageName = currentWebViewHolder != null ? currentWebViewHolder.getWebViewConfiguration().packageName : "";
        Logger.log(TAG, (Object) ("new download tast，url = " + game.downloadUrl + "tunnelData = " + game.tunnelData + ",icon"
                + game.iconUrl));
        return game;
    }
    /**
     * Attaches an image share item to the panel: type 3, with the share_img string as both title
     * and description. It then fires the "undefinition_block" page event so the page side sees the
     * new item.
     */
    final void setShareItem(QYWebviewCorePanel currentWebViewHolder, String actualShareImgUrl) {
        WebViewShareItem item = new WebViewShareItem();
        item.setTitle(DeviceIdentity.getAppContext().getString(StringIds.share_img));
        item.setDesc(DeviceIdentity.getAppContext().getString(StringIds.share_img));
        item.setImgUrl(actualShareImgUrl);
        item.setShareType(3);
        currentWebViewHolder.setWebViewShareItem(item);
        currentWebViewHolder.notifyPageEvent("undefinition_block");
    }
    /**
     * Stores the event name in webInfo's current-URL slot, the same slot getSavedCookie reads, so
     * a later syncCookies writes it as the cookie. Does nothing without webInfo.
     */
    final void notifyDownloadStatus(String eventName) {
        if (WebContainerManager.getInstance().webInfo != null) {
            WebContainerManager.getInstance().webInfo.setCurrentUrl(eventName);
        }
    }
    /**
     * Prefers the bridge created by the container's view holder and falls back to webInfo's
     * bridge. Returns null when neither exists. On the preferred path createBridge runs twice,
     * once to test and once to return.
     */
    public ShareCallback resolveCustomClient(QYWebviewCorePanel currentWebViewHolder) {
        if (WebContainerManager.getInstance().getViewHolder() != null && WebContainerManager.getInstance().getViewHolder().createBridge(currentWebViewHolder) != null) {
            return WebContainerManager.getInstance().getViewHolder().createBridge(currentWebViewHolder);
        }
        if (WebContainerManager.getInstance().webInfo != null) {
            return WebContainerManager.getInstance().webInfo.getWebViewBridge(currentWebViewHolder);
        }
        return null;
    }

    /**
     * Sends a plugin-module message named "android.app.fw" whose extras carry the sandbox-mode
     * flag under "allow_mobile".
     */
    final void sendAllowMobileToHost() {
        PluginExBean pluginExBean = new PluginExBean(40972);
        pluginExBean.setName("android.app.fw");
        Bundle b = pluginExBean.getExtras();
        b.putBoolean("allow_mobile", DeviceIdentity.isSandboxMode());
        ModuleManager.getInstance().getPluginModule().sendDataToModule(pluginExBean);
    }

    /**
     * Loads a URL into the given WebView in a fixed order. Player URLs open the player and finish
     * the activity. URLs with a non-empty redirect_domain parameter load unchanged with a Referer
     * header. All others go through prepareLoadUrl, get cookies synced when hasCacheFlag holds,
     * load, and save the UA. A null panel or WebView loads nothing, and url must be non-null.
     */
    public void loadUrlWithCookies(QYWebviewCorePanel currentWebViewHolder, QYWebviewCore currentWebView, String url) {
        WebDebugSettings.sendValue(url);
        webViewCorePanel = currentWebViewHolder;
        if (webViewCorePanel == null || currentWebView == null) {
            return;
        }
        if (WebviewBusinessUtil.tryOpenPlayer(currentWebViewHolder, url)) {
            webViewCorePanel.activity.finish();
            return;
        }
        // For a query with redirect_domain=X, the request carries Referer X. This path skips
        // prepareLoadUrl, cookie sync and saveUserAgent; an empty value falls through to the
        // normal path.
        if (url.contains("redirect_domain")) {
            String redirectDomain = Uri.parse(url).getQueryParameter("redirect_domain");
            if (!StringUtils.isEmpty(redirectDomain)) {
                Map<String, String> map = new HashMap<>();
                map.put("Referer", redirectDomain);
                currentWebView.loadUrl(url, map);
                Logger.log(TAG, (Object) "redirect_domain request，add to header");
                return;
            }
        }

        String actualUrl = WebviewBusinessUtil.prepareLoadUrl(webViewCorePanel, url);
        WebDebugSettings.sendNameValue("after Filter", actualUrl);
        //如果是广告页面，需要设置cookie
        String logMsg = "intercept url";

        // Cookies are synced against the URL returned by prepareLoadUrl, since that is the one
        // actually requested.
        if (hasCacheFlag(webViewCorePanel)) {
            syncCookies(webViewCorePanel, actualUrl);
            logMsg ="syncCookie";
        }
        Logger.log(TAG, (Object) logMsg);

        //加载url
        Logger.debug(TAG, "loadUrlOk = ", actualUrl);
        WebDebugSettings.sendNameValue("last load url ", actualUrl);
        currentWebView.loadUrl(actualUrl);
        // Saved after loadUrl so the WebView's UA is read from a configured view; a later prefetch
        // can then rebuild the UA without a WebView.
        saveUserAgent(currentWebViewHolder);
    }

    /**
     * Prefetches the page HTML on a background job instead of letting the WebView fetch it;
     * loadPageUrl later shows the result or waits for it. Player URLs finish the activity. A
     * proxyFlags value containing "proxyOff" returns with no fetch, so htmlContent stays empty.
     * The caller's thread needs a looper, because HtmlMessageHandler binds to it.
     */
    public void loadHtmlAsync(QYWebviewCorePanel currentWebViewHolder, String url) {
        WebDebugSettings.sendValue(url);
        webViewCorePanel = currentWebViewHolder;
        if (webViewCorePanel == null) {
            return;
        }
        if (WebviewBusinessUtil.tryOpenPlayer(webViewCorePanel, url)) {
            webViewCorePanel.activity.finish();
            return;
        }
        if (currentWebViewHolder.getWebViewConfiguration() != null && !StringUtils.isEmpty(currentWebViewHolder.getWebViewConfiguration().proxyFlags) && currentWebViewHolder.getWebViewConfiguration().proxyFlags.contains("proxyOff")) {
            return;
        }
        String actualUrl = WebviewBusinessUtil.prepareLoadUrl(webViewCorePanel, url);

        WebDebugSettings.sendNameValue("after Filter", actualUrl);
        //如果是广告页面，需要设置cookie
        String logMsg = "intercept url";
        if (hasCacheFlag(webViewCorePanel)) {
            syncCookies(webViewCorePanel, actualUrl);
            logMsg ="syncCookie";
        }
        Logger.log("CustomWebViewClient", (Object) logMsg);

        //加载url
        Logger.debug(TAG, "loadUrlOk = ", actualUrl);
        WebDebugSettings.sendNameValue("last load url ", actualUrl);

        String user_agent = "";
        String cookie = "";
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA);
        //提前获取cookie和ua
        cookie = getCookie2(currentWebViewHolder, actualUrl);
        Logger.info("CustomWebViewClient", "get cookie", format.format(new Date()));
        user_agent = buildUserAgent(currentWebViewHolder);
        Logger.info("CustomWebViewClient", "get ua ", user_agent, format.format(new Date()));
        // The handler exists before the task is queued, so the task finds it unless
        // onWebViewDestroy clears it first.
        htmlHandler = new HtmlMessageHandler(currentWebViewHolder, actualUrl);
        HtmlLoadTask task = new HtmlLoadTask(currentWebViewHolder, actualUrl, cookie, user_agent);
        Logger.info("CustomWebViewClient", "begin html load thread", format.format(new Date()));
        JobManagerHelper.buildNamedTask(task, TAG);
    }

    /**
     * Background fetch of one page. It requests the HTML with the prepared cookie and UA, decodes
     * it, and posts the outcome to htmlHandler: HTML_READY_WHAT with the text, or HTML_ERROR_WHAT.
     */
    private final class HtmlLoadTask implements Runnable {
        private String cookie;
        private String userAgent;
        private String pageUrl;
        private QYWebviewCorePanel webView;

        HtmlLoadTask(QYWebviewCorePanel currentWebViewHolder, String url, String cookie, String userAgent) {
            webView = currentWebViewHolder;
            pageUrl = url;
            this.cookie = cookie;
            this.userAgent = userAgent;
        }

        @Override
        public void run() {
            BufferedInputStream input = null;
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS");
            Logger.info("CustomWebViewClient", "begin html request", format.format(new Date()));
            // Null here covers a failed request, a non-200 status or an unreadable gzip header.
            input = fetchHtmlStream(pageUrl, cookie, userAgent);
            // The field is read once into a local. A null means onWebViewDestroy already ran, so
            // the stream is closed and nothing is sent.
            HtmlMessageHandler handler = htmlHandler;
            if (handler == null) {
                htmlLoadFailed = true;
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        Logger.logError(TAG, e);
                    }
                }
                return;
            }
            Message msg = handler.obtainMessage();
            // Starts as success; each failure branch below overwrites what before sending.
            msg.what = HTML_READY_WHAT;

            // A failed fetch sends an error with empty text, and the handler then lets the WebView
            // load the URL.
            if (input == null) {
                htmlLoadFailed = true;
                msg.what = HTML_ERROR_WHAT;
                msg.obj = "";
                msg.sendToTarget();
                return;
            }
            String htmlData = readHtmlContent(input);
            // Empty text covers read errors and pages whose charset is neither utf-8 nor gbk, so
            // those pages also fall back to a plain URL load.
            if (StringUtils.isEmpty(htmlData)) {
                msg.what = HTML_ERROR_WHAT;
                msg.obj = htmlData;
                msg.sendToTarget();
                htmlLoadFailed = true;
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.logError(TAG, e);
                }
                return;
            }

            // The message is sent before the stream is closed, so the handler can start loading
            // while the task cleans up.
            msg.obj = htmlData;
            msg.sendToTarget();
            String endTime = format.format(new Date());
            try {
                input.close();
            } catch (IOException e) {
                Logger.logError(TAG, e);
            }
            Logger.info("CustomWebViewClient", "send msg ", htmlData.length() + ",", endTime);
        }
    }

    /**
     * Receives the prefetch outcome on the looper it was created on. On success it caches the HTML
     * in the static htmlContent. If the WebView exists and loadPageUrl has not loaded content yet,
     * it loads the HTML with the prefetch URL as base. On error it loads the URL directly under
     * the same conditions. Messages are ignored once the activity has been collected.
     */
    private static class HtmlMessageHandler extends Handler
    {
        private WeakReference<Activity> activityRef;
        private String loadUrl;
        private QYWebviewCorePanel webViewHolder;
        private HtmlMessageHandler(QYWebviewCorePanel currentWebViewHolder, String url) {
            super();
            activityRef = new WeakReference<>(currentWebViewHolder.activity);
            webViewHolder = currentWebViewHolder;
            loadUrl = url;
        }

        @Override
        public void handleMessage(Message msg)
        {
            Activity hostActivity = activityRef.get();
            if (hostActivity == null)
                return;
            if (HTML_READY_WHAT == msg.what) {
                // A null or empty payload is neither cached nor loaded.
                if (null != msg.obj && !StringUtils.isEmpty(msg.obj.toString())) {
                    htmlContent = msg.obj.toString();
                    Logger.info("CustomWebViewClient", "already ready html content", new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA).format(new Date()));
                    if (webViewHolder.getWebview() != null && !htmlLoaded) {
                        Logger.debug("CustomWebViewClient", "find webview ready, begin load data");
                        // Using the page URL as base keeps relative links and origin rules tied to
                        // the real page; the text is already a decoded Java string, passed with
                        // UTF-8 as its declared encoding.
                        webViewHolder.getWebview().loadDataWithBaseURL(loadUrl, msg.obj.toString(), "text/HTML", "UTF-8", null);
                    }
                }
            } else if (HTML_ERROR_WHAT == msg.what) {
                if (webViewHolder.getWebview() != null && !htmlLoaded) {
                    Logger.debug("CustomWebViewClient", "find webview ready, and http load error, try to load url by origin");
                    webViewHolder.getWebview().loadUrl(loadUrl);
                }
            }
        }
    }

    /**
     * Makes one synchronous OkHttp GET and returns a buffered body stream only for HTTP 200,
     * unwrapping gzip when the response says so. Any other outcome returns null, and a non-200
     * body is closed here. Redirects are not followed, so a 3xx also yields null and the caller
     * falls back to a WebView load. The connect timeout is 5 seconds; other timeouts keep OkHttp
     * defaults.
     */
    private BufferedInputStream fetchHtmlStream(String url, String cookie2, String userAgent) {
        Response response;

        OkHttpClient.Builder builder;
        Request request;
        try {
            // addHeader appends, so two Accept headers are sent. Setting Accept-Encoding by hand
            // turns off OkHttp's transparent gzip handling, so the body is unwrapped manually
            // below. Host comes from extractHost.
            request = new Request.Builder().url(url).addHeader("method", "GET")
                    .addHeader("Accept", "text/html").addHeader("Accept", "application/json")
                    .addHeader("Host", extractHost(url))
                    .addHeader("Cookie", cookie2)
                    .addHeader("Accept-Encoding", "gzip")
                    .addHeader("Accept-Language", "zh-CN,zh;")
                    .addHeader("User-Agent", userAgent)
                    .build();
            builder = new OkHttpClient.Builder().followRedirects(false)
                    .followSslRedirects(false).connectTimeout(5, TimeUnit.SECONDS);
            response = builder.build().newCall(request).execute();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.log(TAG, e);
            response = null;
        }
        BufferedInputStream input = null;
        if (response != null && response.body() != null && response.code() == 200) {
            InputStream resultStream = response.body().byteStream();
            // Only a Content-Encoding of gzip, in any letter case, is unwrapped; if the gzip
            // header cannot be read, input stays null.
            if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                try {
                    GZIPInputStream gStream = new GZIPInputStream(resultStream);
                    input = new BufferedInputStream(gStream);
                } catch (IOException e) {
                    Logger.log(TAG, e);
                }

            } else {
                //缓冲输入结果流
                input = new BufferedInputStream(resultStream);
            }
        } else if (response != null && response.body() != null) {
            response.body().close();
        }
        return input;
    }

    /**
     * Returns the URL's host, or "" when none can be parsed.
     */
    private String extractHost(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null || StringUtils.isEmpty(uri.getHost())) {
            return "";
        }
        return uri.getHost();
    }

    // Only pages declaring a utf-8 or gbk charset are returned; anything else yields ""
    private String readHtmlContent(BufferedInputStream input) {
        // Reads the whole stream in 10 KB chunks and decodes it once as UTF-8 to find the charset
        // declaration. For a gbk page, the same bytes are decoded again as GBK. A body with
        // <head><meta charset=gbk>... fails the UTF-8 test, passes the GBK test and comes back
        // GBK-decoded. A page that declares only a Content-Type meta matches neither and yields
        // "". A read error also returns "".
        String htmlData = "";
        if (input == null) return htmlData;
        ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
        String utf8Data;
        try {
            byte[] buff = new byte[1024 * 10];
            int rc = 0;
            while ((rc = input.read(buff)) != -1) {
                byte_out.write(buff, 0, rc);
            }
            try {
                utf8Data = byte_out.toString("utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger.log(TAG, "encoding not  utf-8");
                utf8Data = "";
            }
        } catch (PatternSyntaxException | IOException e) {
            Logger.logError(TAG, e);
            return "";
        }
        try {
            if (isUtf8Page(utf8Data)) {
                Logger.log(TAG, "encoding=  utf-8");
                htmlData = utf8Data;
            } else if (isGbkPage(utf8Data)) {
                Logger.log(TAG, "encoding not utf-8");
                htmlData = byte_out.toString("gbk");
            }
            return htmlData;
        } catch (PatternSyntaxException | IOException e) {
            Logger.logError(TAG, e);
        }
        // Reached only when a call in the try block above throws; the UTF-8 text is then returned
        // instead.
        return utf8Data;
    }

    /**
     * Loads a non-empty URL straight into the panel's WebView, without prepareLoadUrl. Cookies are
     * synced first when hasCacheFlag holds. It then saves the UA and records the URL on the panel.
     * Player URLs finish the activity instead; a missing WebView only logs.
     */
    public void loadUrlDirect(QYWebviewCorePanel currentWebViewHolder, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        webViewCorePanel = currentWebViewHolder;

        if (WebviewBusinessUtil.tryOpenPlayer(webViewCorePanel, url)) {
            webViewCorePanel.activity.finish();
            return;
        }

        if (webViewCorePanel.getWebview() != null) {

            String logMsg = "intercept url";
            if (hasCacheFlag(webViewCorePanel)) {
                syncCookies(webViewCorePanel,url);
                logMsg ="syncCookie";
            }
            Logger.log(TAG, (Object) logMsg);

            //加载url
            Logger.debug(TAG, "loadUrl = ", url);
            webViewCorePanel.getWebview().loadUrl(url);
            saveUserAgent(currentWebViewHolder);
            webViewCorePanel.setURL(url);
        } else {
            Logger.log(TAG, (Object) "webView is null");
        }
    }

    /**
     * True when webInfo's share-title value is non-empty and not "0". Without webInfo, getAdSource
     * returns null and this is false.
     */
    private boolean hasCacheFlag(QYWebviewCorePanel currentWebViewHolder) {
        String cacheFlag = getAdSource(currentWebViewHolder.activity.getApplicationContext());
        if (!TextUtils.isEmpty(cacheFlag) && !"0".equals(cacheFlag)) {
            return true;
        }
        return false;
    }

    /**
     * Shows a page in the stored panel, preferring prefetched HTML. A non-empty redirect_domain
     * parameter loads the raw URL with a Referer header, and a player URL finishes the activity.
     * Otherwise, with preloading on and no failed prefetch, the prepared URL is shown from
     * htmlContent; if preloading is off or failed, the WebView loads it. Every path ends with
     * preloading off, so only the first call after it is enabled uses the prefetch.
     */
    public void loadPageUrl(QYWebviewCorePanel currentWebViewHolder, String url) {
        //保存当前webviewholder
        webViewCorePanel = currentWebViewHolder;
        String redirectDomain;
        if (url.contains("redirect_domain")
                && !StringUtils.isEmpty(redirectDomain = Uri.parse(url).getQueryParameter("redirect_domain"))) {
            Map<String, String> map = new HashMap<>();
            map.put("Referer", redirectDomain);
            webViewCorePanel.getWebview().loadUrl(url, map);
            Logger.log(TAG, (Object) "redirect_domain request，add to header");
        } else if (WebviewBusinessUtil.tryOpenPlayer(webViewCorePanel, url)) {
            webViewCorePanel.activity.finish();
        } else {
            String actualUrl = WebviewBusinessUtil.prepareLoadUrl(webViewCorePanel, url);

            if (PreloadConfig.getInstance().isPreloadEnabled() && !htmlLoadFailed) {
                // The prefetch has not delivered yet, so nothing loads and htmlLoaded stays false;
                // HtmlMessageHandler then loads the page when the HTML or an error arrives.
                // Preloading is turned off here because the return below skips the final
                // switch-off.
                if (StringUtils.isEmpty(htmlContent)) {
                    PreloadConfig.getInstance().setPreloadEnabled(false);
                    htmlLoaded = false;
                    Logger.debug("CustomWebViewClient", "first load，wait for html load ");
                    if (webViewCorePanel.getWebview() != null) {
                        saveUserAgent(currentWebViewHolder);
                    }
                    return;
                } else {
                    Logger.info("CustomWebViewClient", "finish webview init over，pre laod finish over , begin load data", new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA).format(new Date()));
                    // The prepared URL is the base, so relative links resolve against the real
                    // page; htmlLoaded then keeps any later handler message from loading again.
                    webViewCorePanel.getWebview().loadDataWithBaseURL(actualUrl, htmlContent, "text/HTML", "UTF-8", null);
                    htmlLoaded = true;
                    saveUserAgent(currentWebViewHolder);
                }
            } else {
                // Preloading was off for this load or the prefetch failed, so the WebView fetches
                // the page itself; htmlLoaded keeps a late prefetch message from replacing it.
                Logger.info("CustomWebViewClient", "not first load or load error，use orgin webkit load", new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA).format(new Date()));
                webViewCorePanel.getWebview().loadUrl(actualUrl);
                saveUserAgent(currentWebViewHolder);
                htmlLoaded = true;
            }
        }
        PreloadConfig.getInstance().setPreloadEnabled(false);

    }

    /**
     * Stores the WebView's UA with the container's web key removed, so buildUserAgent can rebuild
     * a request UA without a WebView. With UA "abcK" and key "K", "abc" is stored. WebConfig's
     * pending URL holds the last stored UA, and an equal value is not written again. Nothing is
     * stored when the panel, its activity or the UA is missing.
     */
    private static void saveUserAgent(QYWebviewCorePanel currentWebViewHolder) {
        if (currentWebViewHolder == null || currentWebViewHolder.activity == null) {
            return;
        }
        String userAgent = "";
        if (currentWebViewHolder.getWebview() != null) {
            userAgent = currentWebViewHolder.getWebview().getSettings().getUserAgentString();
        }
        if (StringUtils.isEmpty(userAgent)) {
            return;
        }
        String uaExtra = WebContainerManager.getInstance().getWebKey();
        if (!StringUtils.isEmpty(uaExtra)) {
            if (userAgent.contains(uaExtra)) {
                userAgent = userAgent.replace(uaExtra, "");
            }
        }

        if (!StringUtils.isEmpty(WebConfig.getPendingUrl()) && userAgent.equals(WebConfig.getPendingUrl())) {
            Logger.log(TAG, "ua has already saved： "+ userAgent);
            return;
        }

        WebViewPrefs.saveHistoryUa(currentWebViewHolder.activity, userAgent);
        WebConfig.setPendingUrl(userAgent);
    }

    /**
     * Binds the URL to the bottom download button and shows or hides the bar from the
     * configuration. If the download helper already has a record, it registers the callback and
     * click listener and paints the current state. Returns early with no stored panel, a finishing
     * activity or no download button.
     */
    public void initBottomBar(String url) {
        if (webViewCorePanel == null) {
            return;
        }
        if (webViewCorePanel.activity == null || webViewCorePanel.activity.isFinishing()) {
            return;
        }
        if (webViewCorePanel.getBottomLayout() == null || webViewCorePanel.getBottomLayout().downloadButton == null) {
            return;
        }
        downloadSource = url;
        bindDownloadUrl(downloadSource);
        // Visibility is applied before the record lookup, so it takes effect even when there is no
        // record and the method returns.
        if (isBottomBarVisible(webViewCorePanel.getWebViewConfiguration())) {
            webViewCorePanel.getBottomLayout().setVisibility(View.VISIBLE);
        } else {
            webViewCorePanel.getBottomLayout().setVisibility(View.GONE);
        }
        AdAppDownloadBean adAppDownloadBean = AdAppDownloadHelper.queryAdAppData(downloadBean);
        if (adAppDownloadBean == null) {
            return;
        }
        Logger.log(TAG, (Object) ("进入时显示底部系统级别按钮，初始状态：" + adAppDownloadBean.getStatus()));
        registerCallback(downloadSource);
        refreshBottomButton(adAppDownloadBean);
    }

    /**
     * Resumes the WebView's timers and rendering, then handles a pending bridge parameter. This
     * needs the panel URL, the WebView URL and the parameter all non-empty. A logged-in user then
     * gets the panel URL reloaded if the WebView has moved elsewhere. If the URLs match and the
     * stored panel's activity is not a QYWebContainer, the parameter is loaded instead. The
     * parameter is cleared whether or not the user is logged in.
     */
    public void onWebViewResume(QYWebviewCorePanel currentWebViewHolder) {
        if (currentWebViewHolder == null || currentWebViewHolder.getWebview() == null) {
            return;
        }

        currentWebViewHolder.getWebview().resumeTimers();
        Logger.log(TAG, (Object) "resumeTimers");
        currentWebViewHolder.getWebview().onResume();
        Logger.log(TAG, (Object) ("getCurrentUrl:" + currentWebViewHolder.getURL()));
        Logger.log(TAG, (Object) ("getWebview().getUrl():" + currentWebViewHolder.getWebview().getUrl()));
        Logger.log(TAG, (Object) ("QYWebViewCoreBridgerAgentCallbackImp.getInstance().getNextUrl():" + WebViewBridgeAgent.getInstance().getPendingParam()));

        if (!StringUtils.isEmpty(currentWebViewHolder.getURL()) && !StringUtils.isEmpty(currentWebViewHolder.getWebview().getUrl()) && !StringUtils.isEmpty(WebViewBridgeAgent.getInstance().getPendingParam())) {
            ICommunication comunication = ModuleManager.getInstance().getPassportModule();
            // The passport module's answer to PassportExBean.obtain(100) is read as the login
            // state; a missing module or bean leaves it false.
            PassportExBean bean = PassportExBean.obtain(100);
            boolean isLogin = false;
            if (comunication != null && bean != null) {
                isLogin = (Boolean) comunication.getDataFromModule(bean);
            }
            if (isLogin) {
                if (!currentWebViewHolder.getURL().equals(currentWebViewHolder.getWebview().getUrl())) {
                    currentWebViewHolder.getWebview().loadUrl(currentWebViewHolder.getURL());
                    // If two urls are equivalent, there may be links for drill jumps, then load this link
                } else if (webViewCorePanel.activity != null && !(webViewCorePanel.activity instanceof QYWebContainer)) {
                    currentWebViewHolder.getWebview().loadUrl(WebViewBridgeAgent.getInstance().getPendingParam());
                    Logger.log(TAG, (Object) ("getWebview().getUrl():" + currentWebViewHolder.getWebview().getUrl()));
                }
            }
            WebViewBridgeAgent.getInstance().clearPendingParam();
        }
        Logger.log(TAG, (Object) "onResume");
    }

    /**
     * Pauses the WebView, and also its timers unless the configuration sets keepTimers. WebView
     * timers are process-wide, so pausing them affects every WebView in the app.
     */
    public void onWebViewPause(QYWebviewCorePanel currentWebViewHolder) {
        if (currentWebViewHolder == null || currentWebViewHolder.getWebview() == null) {
            return;
        }
        if (!currentWebViewHolder.getWebViewConfiguration().keepTimers) {
            currentWebViewHolder.getWebview().pauseTimers();
            Logger.log(TAG, (Object) "pauseTimers");
        }
        currentWebViewHolder.getWebview().onPause();
        Logger.log(TAG, (Object) "onPause");
    }

    /**
     * Tears down what this helper and the panel hold. Shared state goes first, even with a null
     * panel: the JS collector starts, htmlContent and htmlLoadFailed reset, webInfo is destroyed,
     * and the download callback is unregistered and dropped. With a panel, the download manager,
     * clients, UI delegate, view holder and WebView are also released. A QYWebContainer activity
     * is finished, and the stored panel and html handler are cleared.
     */
    public void onWebViewDestroy(QYWebviewCorePanel currentWebViewHolder, QYWebviewCore currentWebView) {
        WebviewBusinessUtil.startJsCollector();
        htmlContent = "";
        htmlLoadFailed = false;
        if (WebContainerManager.getInstance().webInfo != null) {
            WebContainerManager.getInstance().webInfo.destroy();
        }
        //先移除回调
        if (null != downloadCallback && downloadBean != null) {
            // Removal must use the same bean and callback that were registered, so it happens
            // before both are nulled below.
            AdAppDownloadHelper.removeCallback(downloadBean, downloadCallback);
        }

        if (null != downloadCallback) {
            downloadCallback = null;
        }

        if (null != downloadBean) {
            downloadBean = null;
        }

        // A null panel stops teardown here, leaving the stored panel, click listener and html
        // handler in place.
        if (currentWebViewHolder == null) {
            return;
        }

        AppDownloadManager.getInstance().release();
        if (clickListener != null) {
            clickListener = null;
        }

        if (currentWebViewHolder.getWebViewClient() != null) {
            currentWebViewHolder.getWebViewClient().release();
        }

        if (currentWebViewHolder.getWebChromeClient() != null) {
            currentWebViewHolder.getWebChromeClient().deleteTempFiles();
        }

        if (currentWebViewHolder.getUiDelegate() != null) {
            currentWebViewHolder.getUiDelegate().destroy();
        }


        if (WebContainerManager.getInstance().getViewHolder() != null) {
            WebContainerManager.getInstance().getViewHolder().destroy();
            WebContainerManager.getInstance().setViewHolder(null);
        }
        // The download listener is removed and the view is hidden and emptied before destroy. Any
        // throwable is reported rather than thrown, so the panel cleanup below still runs.
        if (currentWebView != null) {
            try {
                currentWebView.setDownloadListener(null);
                currentWebView.setVisibility(View.GONE);
                currentWebView.clearHistory();
                currentWebView.clearCache(false);
                currentWebView.removeAllViews();
                currentWebViewHolder.removeAllViews();
                currentWebView.destroy();
                WebviewCoreFactory.getInstance().reset();
            } catch (Throwable e) {
                ExceptionUtils.logAndReport(e);

                Logger.debug(TAG, "onDestroy e = ", e.toString());
            }

        }
        if (webViewCorePanel != null) {
            if (webViewCorePanel.callback != null) {
                webViewCorePanel.callback = null;
            }
            if (webViewCorePanel.activity != null) {
                if (webViewCorePanel.activity instanceof QYWebContainer) {
                    if(!webViewCorePanel.activity.isFinishing()){
                        webViewCorePanel.activity.finish();
                    }

                }
            }
            webViewCorePanel = null;
        }

        if(htmlHandler != null){
            htmlHandler = null;
        }
    }

    /**
     * Handles a download request. If the reminder interval has passed, it shows a confirm dialog
     * naming the app and records the time. Otherwise it binds tag as the download URL and acts on
     * the button state: 2 installs, 6 launches the installed app, and any other state shows the
     * regular download confirmation. The app name falls back to "本应用".
     */
    public void startDownload(String url, String tag) {
        if (webViewCorePanel == null) {
            Logger.log(TAG, "webviewCorePanel == null");
            return;
        }
        downloadSource = tag;
        if (shouldShowReminder(webViewCorePanel.activity)) {
            String appName = getShortAppName(url, webViewCorePanel.getADAppName());
            if (StringUtils.isEmpty(appName)) {
                appName = "本应用";
            }
            if (webViewCorePanel.activity != null && !webViewCorePanel.activity.isFinishing()) {
                AlertDialog2.AlertBuilder alertBuilder = new AlertDialog2.AlertBuilder(webViewCorePanel.activity);
                alertBuilder.setTitle("下载安装提示");
                alertBuilder.setMessage("确定要下载" + appName + "吗？\n" + "可忽略后续风险提示，放心安装。");
                alertBuilder.setPositiveButton("确定", new AppStateListener(this, url));
                alertBuilder.setNegativeButton(StringIds.cancel_dialog, new ResumeBottomListener(this));
                AlertDialog2 dialog = alertBuilder.create();
                dialog.show();
                WebViewPrefs.saveCurrentTime(webViewCorePanel.activity);
            }
        } else {
            bindDownloadUrl(downloadSource);
            // The states come from the bottom download button and mirror flushBottomButton; each
            // one appends its label to the shared download trace.
            if (webViewCorePanel.getBottomLayout().downloadButton.getState() == 2) {
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().trace += ",install";
                }
                AdAppDownloadHelper.installApp(downloadBean);
                return;
            } else if (webViewCorePanel.getBottomLayout().downloadButton.getState() == 6) {
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().trace += ",complete";
                }
                // The package comes from the configuration, else from the helper's record. Without
                // a launch intent nothing starts, but the method still returns without a dialog. A
                // null activity falls through to the confirmation dialog.
                if (webViewCorePanel.activity != null) {
                    String packageName;
                    PackageManager mPackageManager = webViewCorePanel.activity.getPackageManager();
                    packageName = webViewCorePanel.getWebViewConfiguration().packageName;
                    if (StringUtils.isEmpty(packageName)) {
                        AdAppDownloadBean bean = AdAppDownloadHelper.queryAdAppData(downloadBean);
                        packageName = bean == null ? null : bean.getPackageName();
                    }
                    Intent intent = null;
                    if (!StringUtils.isEmpty(packageName)) {
                        intent = mPackageManager.getLaunchIntentForPackage(packageName);
                    }
                    if (intent != null) {
                        webViewCorePanel.activity.startActivity(intent);
                    }
                    return;
                }
            }
            showDownloadConfirm(url, tag);
        }
    }

    /**
     * Returns the configuration's bottomBarVisible flag.
     */
    boolean isBottomBarVisible(CommonWebViewConfiguration configuration) {
        boolean showBottom = false;
        if (configuration.bottomBarVisible) {
            showBottom = true;
        }
        return showBottom;
    }

    /**
     * Registers a new progress callback under downloadBean and installs a new click listener on
     * the bottom button. It does nothing when both already exist; if only one exists, both are
     * created again. Needs a stored panel with a bottom layout and button, and a bound
     * downloadBean as the registration key.
     */
    final void registerCallback(String adTunnelData) {
        //callback已经存在就不注册了
        if (downloadCallback != null && clickListener != null) {
            return;
        }

        downloadCallback = new ProgressCallback(this, adTunnelData);
        AdAppDownloadHelper.addCallback(downloadBean, downloadCallback);
        Logger.log(TAG, (Object) "register callback");

        //注册点击事件
        clickListener = new DownloadClickListener(webViewCorePanel, adTunnelData);
        webViewCorePanel.getBottomLayout().downloadButton.setOnClickListener(clickListener);
    }



    /**
     * Runs the action for the bottom button's current state. -2 starts a new download built by
     * createGame; -1 and 0 add an error mark, then resume like 3; 1 pauses; 2 installs; 6 launches
     * the installed app. Each action appends a label to the shared download trace when download
     * info exists. Other states do nothing, as do calls with no panel, button or bound
     * downloadBean.
     */
    private void flushBottomButton() {
        if (webViewCorePanel == null) {
            return;
        }
        if (webViewCorePanel.getBottomLayout() == null || webViewCorePanel.getBottomLayout().downloadButton == null) {
            return;
        }
        if (downloadBean == null) {
            return;
        }
        Logger.log(TAG, (Object) ("try flush botton，flush current status" + webViewCorePanel.getBottomLayout().downloadButton.getState()));
        switch (webViewCorePanel.getBottomLayout().downloadButton.getState()) {
            case -2://开始下载
                // The request carries the panel's server id and the "webview" label, and
                // downloadSource is copied into the download info so it records the tag that
                // started the download.
                AdAppDownloadHelper.startDownload(webViewCorePanel.getServerId(), createGame(webViewCorePanel, downloadBean.getDownloadUrl()), "webview", webViewCorePanel.activity);
                Logger.log(TAG, (Object) "init，start download。。。。");
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().downloadSource = downloadSource;
                    WebContainerManager.getInstance().getDownloadInfo().trace += ",download";
                }
                break;
            case -1:
            case 0:
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().errorTrace += ",error";
                }
                // fall through
            case 3://继续下载
                AdAppDownloadHelper.resumeDownload(downloadBean, "webview", webViewCorePanel.activity);
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().trace += ",resume";
                }
                break;
            case 1://暂停下载
                Logger.log(TAG, (Object) "stop download。。。。");
                AdAppDownloadHelper.pauseDownload(downloadBean);
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().trace += ",stop";
                }
                break;
            case 2://安装
                AdAppDownloadHelper.installApp(downloadBean);
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().trace += ",install";
                }
                break;
            case 6://启动应用
                if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                    WebContainerManager.getInstance().getDownloadInfo().trace += ",complete";
                }

                if (webViewCorePanel.activity != null) {
                    String packageName;
                    PackageManager mPackageManager = webViewCorePanel.activity.getPackageManager();
                    packageName = webViewCorePanel.getWebViewConfiguration().packageName;
                    if (StringUtils.isEmpty(packageName)) {
                        AdAppDownloadBean bean = AdAppDownloadHelper.queryAdAppData(downloadBean);
                        packageName = bean == null ? null : bean.getPackageName();
                    }
                    Intent intent = null;
                    if (!StringUtils.isEmpty(packageName)) {
                        intent = mPackageManager.getLaunchIntentForPackage(packageName);
                    }
                    if (intent != null) {
                        webViewCorePanel.activity.startActivity(intent);
                    }
                }

                break;
        }
    }

    /**
     * Repaints the bottom button from a download record, but only when the record's URL equals the
     * button's URL; updates for other downloads are ignored. A pause reason of
     * "network_no_wifi_stop" schedules DownloadStartRunnable on the main looper after 10 ms.
     * Progress is shown only for statuses 1 and 0.
     */
    void refreshBottomButton(AdAppDownloadBean adAppDownloadBean) {
        if (webViewCorePanel != null && webViewCorePanel.getBottomLayout() != null && webViewCorePanel.getBottomLayout().downloadButton != null && webViewCorePanel.getBottomLayout().downloadButton.getUrl() != null) {
            if (adAppDownloadBean != null && webViewCorePanel.getBottomLayout().downloadButton.getUrl().equals(adAppDownloadBean.getDownloadUrl())) {
                Logger.log("QYWebDependentHYL", (Object) (adAppDownloadBean.getStatus() + "progress:" + adAppDownloadBean.getProgress()));
                int downloadStatus = adAppDownloadBean.getStatus();
                Logger.log(TAG, (Object) ("current status" + adAppDownloadBean.getStatus() + " ,current progress:" + adAppDownloadBean.getProgress()));

                webViewCorePanel.getBottomLayout().downloadButton.setButtonState(downloadStatus, true);
                if (adAppDownloadBean.getPauseReason().equals("network_no_wifi_stop")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DownloadStartRunnable(this, adAppDownloadBean), 10L);
                }
                if (downloadStatus == 1 || downloadStatus == 0) {
                    webViewCorePanel.getBottomLayout().downloadButton.setProgress(adAppDownloadBean.getProgress());
                }

                // Checked after the status update, so an installed package ends with state 6 even
                // when the record says otherwise.
                if (PackageChecker.isInstalled(webViewCorePanel.activity, webViewCorePanel.getWebViewConfiguration().packageName))
                    //检测到安装，显示启动状态
                    webViewCorePanel.getBottomLayout().downloadButton.setButtonState(6, true);

                if (!StringUtils.isEmpty(getCachedAppName(webViewCorePanel.getCurrentUrl()))) {
                    webViewCorePanel.getBottomLayout().downloadButton.setCurrentText("立即下载" + getCachedAppName(webViewCorePanel.getCurrentUrl()));
                }
                //for pingback
                if (StringUtils.isEmpty(webViewCorePanel.getBottomLayout().downloadButton.getApkName()) && !StringUtils.isEmpty(adAppDownloadBean.getPackageName())) {
                    webViewCorePanel.getBottomLayout().downloadButton.setApkName(adAppDownloadBean.getPackageName());
                }
            }
        }
    }

    /**
     * Creates downloadBean for the URL and shows its first state on the button: 6 when the
     * configured package is installed, else the helper's stored status; with no record the button
     * is left as is. If the bean has a URL and the button has one too, binding is already done and
     * nothing changes, so the first URL stays until onWebViewDestroy clears the bean.
     */
    void bindDownloadUrl(String adTunnelData) {
        if (webViewCorePanel == null) {
            return;
        }
        if (webViewCorePanel.getBottomLayout() == null || webViewCorePanel.getBottomLayout().downloadButton == null) {
            return;
        }
        if (downloadBean != null && downloadBean.getDownloadUrl() != null && webViewCorePanel.getBottomLayout().downloadButton.getUrl() != null) {
            return;
        }
        downloadBean = new AdAppDownloadExBean();
        downloadBean.setDownloadUrl(adTunnelData);
        // An empty configured package name is stored as "".
        downloadBean.setPackageName(StringUtils.isEmpty(webViewCorePanel.getWebViewConfiguration().packageName) ? "" : webViewCorePanel.getWebViewConfiguration().packageName);
        webViewCorePanel.getBottomLayout().downloadButton.setUrl(adTunnelData);
        if (PackageChecker.isInstalled(webViewCorePanel.activity, webViewCorePanel.getWebViewConfiguration().packageName)) {
            //检测到安装，显示启动状态
            webViewCorePanel.getBottomLayout().downloadButton.setButtonState(6, true);
        } else {
            AdAppDownloadBean adAppDownloadBean = AdAppDownloadHelper.queryAdAppData(downloadBean);
            if (adAppDownloadBean != null) {
                webViewCorePanel.getBottomLayout().downloadButton.setButtonState(adAppDownloadBean.getStatus(), true);
            }
        }
    }

    /**
     * Sends a pingback through MessageDelivery, putting the first three arguments into
     * pingbackType, tunnelData and block.
     */
    void sendDeliverRequest(String adTunnelData, String rTunnelData, String eTunnelData, Activity activityWeek) {
        PingbackQosBean pingbackQosBean = new PingbackQosBean();
        pingbackQosBean.pingbackType = adTunnelData;
        pingbackQosBean.tunnelData = rTunnelData;
        pingbackQosBean.block = eTunnelData;
        MessageDelivery.getInstance().dispatch(activityWeek, pingbackQosBean);
    }

    /**
     * Decides whether resuming needs a mobile-data warning; a null first argument does nothing. On
     * a mobile network outside sandbox mode, a dialog is shown if the stored panel's activity is
     * alive, and the method returns without resuming. Otherwise the download resumes at once.
     */
    void showMobileHint(String adTunnelData, boolean isWifi, String eTunnelData, Activity activityWeak) {
        if (adTunnelData != null) {
            if (NetworkUtils.isMobileNetwork(activityWeak)) {
                if (!DeviceIdentity.isSandboxMode()) {
                    String reserveStr = activityWeak.getString(R.string.app_download_mobile_dialog_message);
                    String str;
                    if (isWifi) {
                        str = reserveStr;
                    } else {
                        AdAppDownloadBean bean = AdAppDownloadHelper.queryAdAppData(downloadBean);
                        if (bean != null) {
                            long completesize = bean.getCompleteSize();
                            long totalsize = bean.getTotalSize();
                            // Sizes are whole mebibytes by integer division: 52428800 of 104857600
                            // bytes gives "(50M/100M)", and 1.9 MB shows as 1M.
                            str = reserveStr + "(" + (int) (completesize / 1024 / 1024) + "M/" + (int) (totalsize / 1024 / 1024) + "M)";
                        } else {
                            str = reserveStr;
                        }
                    }

                    if (webViewCorePanel.activity != null && !webViewCorePanel.activity.isFinishing()) {
                        AlertDialog2.AlertBuilder alertBuilder = new AlertDialog2.AlertBuilder(activityWeak);
                        alertBuilder.setTitle(R.string.app_download_mobile_dialog_title);
                        alertBuilder.setMessage(str);
                        alertBuilder.setPositiveButton(R.string.app_download_mobile_dialog_continue, new InstallConfirmListener(this, eTunnelData, activityWeak));
                        alertBuilder.setNegativeButton(R.string.app_download_mobile_dialog_concel, new DownloadConfirmListener(this, eTunnelData, activityWeak));
                        alertBuilder.create().show();
                        // The reminder pingback uses type "21" and block "ad_outwifi_reminder",
                        // and is sent only when the dialog is shown.
                        sendDeliverRequest("21", eTunnelData, "ad_outwifi_reminder", activityWeak);
                    }
                    // Returns even when the activity is finishing and no dialog appears, so the
                    // download never resumes on mobile data from this branch.
                    return;
                } else {
                    Logger.debug(TAG, "mobileHint: isMobileNetwork");
                }
            }
            AdAppDownloadHelper.resumeDownload(downloadBean, "webview", activityWeak);
        }
    }

    /**
     * True when a reminder is due: the interval string from getWebTitle parses as a number and
     * WebViewPrefs.isWithinDays returns false for it. Empty, "0" or non-numeric values give false.
     * The parsed long is cast to int, so values past the int range wrap. "3" gives 3, and a
     * reminder is due only if isWithinDays(activity, 3) is false.
     */
    private boolean shouldShowReminder(Activity activityWeak) {
        String time = WebContainerManager.getInstance().getWebTitle(activityWeak);
        if (StringUtils.isEmpty(time) || time.equals("0")) {
            Logger.log(TAG, (Object) "未获取到有效的下载时间间隔");
            return false;
        }
        int dueTime;
        try {
            dueTime = (int) Long.parseLong(time);
        } catch (NumberFormatException e) {
            return false;
        }
        if (!WebViewPrefs.isWithinDays(activityWeak, dueTime)) {
            return true;
        } else {
            Logger.log(TAG, (Object) ("获取到的时间间隔" + dueTime + ", 从上次提醒至现在，小于这个间隔"));
            return false;
        }
    }

    /**
     * Picks the app name for dialogs: the given form name, else the name cached in
     * ConfigStore.bufferMap for the URL, else "". Names of 20 characters or more become their
     * first 18 plus "...", so a 25-character name turns into 21 characters. An empty URL returns
     * "" even when a form name is given.
     */
    private String getShortAppName(String currentUrl, String FormAppName) {
        String appName = "";
        if (StringUtils.isEmpty(currentUrl)) {
            return appName;
        }
        if (!StringUtils.isEmpty(FormAppName)) {
            if (FormAppName.length() < 20) {
                appName = FormAppName;
            } else {
                appName = FormAppName.substring(0, 18) + "...";
            }
            return appName;
        }

        if (ConfigStore.bufferMap.containsKey(currentUrl) && !StringUtils.isEmpty(ConfigStore.bufferMap.get(currentUrl))) {
            if (ConfigStore.bufferMap.get(currentUrl).length() < 20) {
                appName = ConfigStore.bufferMap.get(currentUrl);
            } else {
                appName = ConfigStore.bufferMap.get(currentUrl).substring(0, 18) + "...";
            }
        }
        return appName;
    }

    /**
     * Same truncation as getShortAppName, reading only ConfigStore.bufferMap; "" when the URL has
     * no non-empty entry.
     */
    private String getCachedAppName(String currentUrl) {
        String appName = "";
        if (ConfigStore.bufferMap.containsKey(currentUrl) && !StringUtils.isEmpty(ConfigStore.bufferMap.get(currentUrl))) {
            if (ConfigStore.bufferMap.get(currentUrl).length() < 20) {
                appName = ConfigStore.bufferMap.get(currentUrl);
            } else {
                appName = ConfigStore.bufferMap.get(currentUrl).substring(0, 18) + "...";
            }
        }
        return appName;
    }

    /**
     * Shows the plain download confirmation; nothing happens without a live activity. adTunnelData
     * is stored in ConfigStore.cacheMap against rTunnelData only when absent, so the first value
     * stays. Listeners are ensured for rTunnelData, and the button label takes the cached app
     * name. The two choices go to DownloadRetryListener and DownloadStartListener, both with
     * rTunnelData.
     */
    private void showDownloadConfirm(String adTunnelData, String rTunnelData) {
        if (webViewCorePanel != null && webViewCorePanel.activity != null && !webViewCorePanel.activity.isFinishing()) {
            if (!ConfigStore.cacheMap.containsKey(adTunnelData)) {
                ConfigStore.cacheMap.put(adTunnelData, rTunnelData);
            }
            ensureDownloadListener(rTunnelData);
            String appName = getShortAppName(adTunnelData, webViewCorePanel.getADAppName());
            if (StringUtils.isEmpty(appName)) {
                appName = "本应用";
            }
            if (!StringUtils.isEmpty(getCachedAppName(adTunnelData))) {
                webViewCorePanel.getBottomLayout().downloadButton.setCurrentText("立即下载" + getCachedAppName(adTunnelData));
            }
            if (webViewCorePanel.activity != null && !webViewCorePanel.activity.isFinishing()) {
                AlertDialog2.AlertBuilder alertBuilder = new AlertDialog2.AlertBuilder(webViewCorePanel.activity);
                alertBuilder.setTitle("下载提示");
                alertBuilder.setMessage("确定要下载" + appName + "吗？");
                alertBuilder.setPositiveButton("确定", new DownloadRetryListener(this, rTunnelData));
                alertBuilder.setNegativeButton(StringIds.cancel_dialog, new DownloadStartListener(this, rTunnelData));
                alertBuilder.show();
            }
        } else {
            Logger.log(TAG, "webviewCorePanel == null || webviewCorePanel.mHostActivity == null|| webviewCorePanel.mHostActivity.isFinishing()");
        }
    }

    /**
     * Registers the callback and click listener when any of the three pieces is missing; otherwise
     * it does nothing.
     */
    void ensureDownloadListener(String url) {

        if (downloadCallback == null || clickListener == null || downloadBean == null) {
            Logger.log(TAG, "checkCallbackAndLintener()first intrance,init");
            registerCallback(url);
        }
    }

    /**
     * Shows a full-screen popup menu for a long-pressed image over a dimmed background, placed at
     * the bottom of the window with the progress bar as parent view. The save and share entries
     * appear only when the long-press arguments set isHideSave or isHideShare to a value other
     * than 1. A missing key counts as 1. Tapping the background or cancel closes the menu.
     */
    public void showImageMenu(QYWebviewCorePanel currentWebViewHolder, String imgUrl) {
        if (currentWebViewHolder.activity == null || currentWebViewHolder.activity.isFinishing()) {
            return;
        }
        View popView = LayoutInflater.from(currentWebViewHolder.activity).inflate(LayoutIds.webview_popwindow, null);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 0x7f000000 is black at about half alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));
        popView.findViewById(ViewIds.popwindow_rl).setOnClickListener(new DismissIfShowingListener(this, popupWindow));
        popupWindow.setAnimationStyle(StyleIds.top_menu_anim);
        popupWindow.showAtLocation(currentWebViewHolder.getProgressBar(), Gravity.BOTTOM, 0, 0);
        if (currentWebViewHolder.getLongPressedEventArguments() != null
                && currentWebViewHolder.getLongPressedEventArguments().optInt("isHideSave", 1) != 1) {
            TextView saveView = (TextView) popView.findViewById(ViewIds.save_img);
            popView.findViewById(ViewIds.save_img_baseline).setVisibility(View.VISIBLE);
            saveView.setVisibility(View.VISIBLE);
            saveView.setOnClickListener(new SaveImageListener(this, imgUrl, popupWindow));
        }
        if (currentWebViewHolder.getLongPressedEventArguments() != null
                && currentWebViewHolder.getLongPressedEventArguments().optInt("isHideShare", 1) != 1) {
            popView.findViewById(ViewIds.share_img_baseline).setVisibility(View.VISIBLE);
            TextView shareView = (TextView) popView.findViewById(ViewIds.share_img);
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(new WebViewActionListener(this, currentWebViewHolder, imgUrl, popupWindow));
        }
        popView.findViewById(ViewIds.cancel).setOnClickListener(new DismissClickListener(this, popupWindow));
    }

    /**
     * Click handler for the bottom download button. In state -2 with a reminder due, it starts the
     * download through flushBottomButton, shows an install hint that closes itself after 3
     * seconds, and records the reminder time. Otherwise it re-registers if needed and runs the
     * action for the current state.
     */
    class DownloadClickListener implements View.OnClickListener {
        QYWebviewCorePanel webViewHolder;
        String adTunnelData;

        DownloadClickListener(QYWebviewCorePanel currentWebViewHolder, String adTunnelData) {
            webViewHolder = currentWebViewHolder;
            this.adTunnelData = adTunnelData;
        }

        @Override
        public void onClick(View view) {
            if (webViewHolder == null) {
                return;
            }
            // The reminder path applies only before a download has started (state -2); later
            // states go straight to flushBottomButton.
            if (webViewHolder.getBottomLayout().downloadButton.getState() == -2 && shouldShowReminder(webViewHolder.activity)) {
                ensureDownloadListener(adTunnelData);
                flushBottomButton();
                // The guard checks the stored panel's activity while the dialog uses this
                // listener's own panel. Both are the panel from registerCallback unless a later
                // load replaced the stored one.
                if (webViewCorePanel.activity != null && !webViewCorePanel.activity.isFinishing()) {
                    AlertDialog2.AlertBuilder alertBuilder = new AlertDialog2.AlertBuilder(webViewHolder.activity);
                    alertBuilder.setTitle("安装提示");
                    alertBuilder.setMessage("可忽略后续风险提示，放心安装");
                    alertBuilder.setPositiveButton("我知道了", new NoopDismissListener(this));
                    AlertDialog2 dialog = alertBuilder.create();
                    dialog.show();
                    WebViewPrefs.saveCurrentTime(webViewHolder.activity);
                    // 3秒后自动关闭提示
                    new ActivityWeakHandler(webViewHolder.activity).postDelayed(new DismissIfShowingRunnable(this, dialog), 3000L);
                }
                // Also saved here, so the time is recorded even when the activity is finishing and
                // no dialog appears.
                WebViewPrefs.saveCurrentTime(webViewHolder.activity);
                return;
            }
            // Same check as ensureDownloadListener, after which the state action runs.
            if (downloadCallback == null || clickListener == null || downloadBean == null) {
                registerCallback(adTunnelData);
            }
            flushBottomButton();
        }
    }
}
