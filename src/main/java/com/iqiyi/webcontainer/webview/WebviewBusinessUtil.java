/*
 * Static helpers that sit between the container panel and the page it loads. prepareLoadUrl
 * decides before each load whether the bridge script is injected, and when it is not, it turns off
 * the native-player shortcut and removes some JavaScript interfaces. interceptJsBridgeRequest
 * serves the bundled bridge script in place of the remote copies. tryOpenPlayer and showSharePopup
 * turn page links into native player or share actions, while buildReportJson and startJsCollector
 * package page-load measurements. Most decisions defer to WebContainerManager's webInfo and fall
 * back to a fixed default when it is null.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import app.web.container.WebContainerManager;
import app.webview.model.DownloadTaskInfo;
import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.app.AppVersionUtils;
import com.velreren.baselib.utils.device.DeviceInfo;
import org.velreren.basecore.process.ProcessState;
import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;
import org.velreren.basecore.widget.commonwebview.helper.SwitchConfig;
import org.velreren.basecore.widget.commonwebview.helper.UrlResolver;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewBusinessUtil {

    static String logTag = "QYWebviewBusinessUtil";

    /**
     * 流转成字符串
     */
    private static String readStream(InputStream inputStream) {
        // Reads line by line with the platform default charset and appends a newline after each
        // line, so non-empty input always ends in one; on a read error the text read so far is
        // returned, and the stream is closed in every case.
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + '\n');
            }
        } catch (IOException e) {
            Logger.log(logTag, e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.log(logTag, e);
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 域名映射
     */
    public static String transformUrl(String originUrl) {
        // The input is returned unchanged when webInfo is null; otherwise the result is whatever
        // getCacheKey maps it to.
        String resultUrl = originUrl;
        if (WebContainerManager.getInstance().webInfo != null) {
            resultUrl = WebContainerManager.getInstance().webInfo.getCacheKey(originUrl);
        }
        return resultUrl;
    }

    /**
     * 拼接
     */
    private static String joinWithComma(List<String> l) {
        // Appends a comma after every item and then drops the last one, so [a, b] builds "a,b,"
        // and returns "a,b"; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (String s : l) {
            sb.append(s).append(",");
        }
        String result = sb.toString();
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 特殊链接处理
     */
    public static void handleRedirect(QYWebviewCorePanel base) {
        // 特殊链接处理
        if (base.getCurrentPagerUrl() != null && base.getCurrentPagerUrl().contains("#")) {
            // A fragment in the current URL triggers one goBack on the panel, and the container's
            // own back handling below still runs afterwards.
            Logger.info(logTag, "handleRedirect has #");
            base.goBack();
        }

        // Only QYWebContainer activities receive the back click, along with whether input was
        // already handled.
        if (base.activity instanceof QYWebContainer) {
            ((QYWebContainer)base.activity).handleBackClick(((QYWebContainer)base.activity).isInputHandled());
        }
        Logger.info(logTag, "handleRedirect go back");
    }

    /**
     * 检查渠道是否在黑名单中
     *
     * @return 如果渠道在黑名单中，则返回true，否则返回false。
     */
    public static boolean isChannelBlacklisted(Context context) {
        // True only when the stored list is non-empty, the client ID is non-empty, and the ID
        // equals one entry exactly; empty entries, such as the middle of "a,,b", are skipped.
        boolean isBlackUtil = false;
        String[] blackList = getBlacklistChannels(context);
        if (blackList.length == 0) {
            return false;
        }
        if (StringUtils.isEmpty(DeviceIdentity.getClientId())) {
            return false;
        }
        for (String s : blackList) {
            if (StringUtils.isEmpty(s)) {
                continue;
            }

            if (DeviceIdentity.getClientId().equals(s)) {
                isBlackUtil = true;
                break;
            }
        }
        return isBlackUtil;
    }

    /**
     *  回退中间页：url 为上一页且 WebView 要求回退时返回true
     */
    public static boolean isReturnToLastPage(QYWebviewCorePanel base, String url) {
        // All three conditions must hold, so a url equal to the last page still gives false unless
        // the WebView reports isMayBeRedirect; url must be non-null because equals is called on
        // it.
        return base.getWebview() != null && url.equals(base.getLastPagerUrl()) && base.getWebview().isMayBeRedirect();
    }

    /**
     * 获取标题
     */
    private static String getPageTitle(QYWebviewCorePanel base) {
        if (base == null || base.activity == null) {
            return null;
        }

        String title = null;
        // Prefers the container's navigation bar title text when that view exists, otherwise the
        // WebView's title, and returns null when neither source is available.
        if (base.activity instanceof QYWebContainer
                && ((QYWebContainer)base.activity).getNavigationBar().titleView != null) {
            title = ((QYWebContainer)base.activity).getNavigationBar().titleView.getText().toString();
        } else if (base.getWebview() != null) {
            title = base.getWebview().getTitle();
        }
        return title;
    }

    /**
     * 检查，并缩短
     */
    private static String trimAndTruncate(String s) {
        // Empty input or a lone comma gives "", and one trailing comma is removed; anything over
        // 500 characters is cut to 500 plus "...", so 620 characters become 503.
        if (StringUtils.isEmpty(s)) {
            return "";
        } 
        if (s.equals(",")) {
            return "";
        }
        
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        
        int max_len = 500;
        if(s.length()>max_len){ 
        	s=s.substring(0, max_len)+"..."; 
        }          
        return s;
    }
    
    /**
     * 上报构造内容
     */
    static JSONArray buildReportJson(DownloadTaskInfo task_info) {
        // Returns a one-element array holding a flat JSON object of page and download data; null
        // input and any JSONException both give null.
        if (task_info == null) {
            return null;
        }
        JSONArray arr;
        JSONObject json = new JSONObject();
        try {
            json.put("ct", "webv");
            json.put("pu", task_info.pageUrl);
            json.put("p1", "2_22_222");
            json.put("u", task_info.url);
            json.put("v", task_info.version);
            json.put("ntwk", task_info.network);
            // The send time comes from the clock when the object is built, formatted in the
            // device's default time zone.
            json.put("stime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));
            json.put("t", "11");

            try {
                // An UnsupportedEncodingException only skips model and brand; the remaining fields
                // are still filled.
                json.put("model", URLEncoder.encode(DeviceInfo.getModel(), "UTF-8"));
                json.put("brand", URLEncoder.encode(DeviceInfo.getBrand(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger.log(logTag, e);
            }
            json.put("osv", DeviceInfo.getOsVersion());
            json.put("eschm", task_info.escheme);
            json.put("entra", cleanPipeValue(task_info.entry));

            json.put("adtype", task_info.adType);
            // Sends "1" when ProcessState reports multiple processes, otherwise "0".
            json.put("mproc", ProcessState.isMultiProcess ? "1" : "0");
            json.put("sttime", task_info.startTime);
            json.put("entime", task_info.endTime);
            json.put("url", task_info.targetUrl);
            json.put("durl", task_info.downloadUrl);
            json.put("derr", task_info.downloadError);
            // The cleaning helpers send empty or separator-only values as "", and trimAndTruncate
            // and limitLength cap long lists and timing strings.
            json.put("dlog", trimCommas(task_info.downloadLog));
            json.put("url302", trimAndTruncate(task_info.url302));
            json.put("api", joinWithComma(task_info.api));
            json.put("reqres", "");
            json.put("resltm", limitLength(task_info.resLoadTime));
            json.put("jstm", limitLength(task_info.jsTime));
            json.put("tltm", task_info.totalTime);
            json.put("dnstm", task_info.dnsTime);
            json.put("tcptm", task_info.tcpTime);
            json.put("reqtm", task_info.requestTime);
            json.put("restm", task_info.responseTime);
            json.put("domtm", task_info.domTime);
            json.put("whitm", task_info.whiteTime);
            json.put("ititm", task_info.initTime);
            json.put("httperr", task_info.httpError);
            json.put("htmlerr", joinWithComma(task_info.htmlError));
            json.put("long_res_t", task_info.longResourceTime);

            arr = new JSONArray();
            arr.put(json);
            Logger.debug("QYWebDependent", "send json=" + json);
        } catch (JSONException e) {
            Logger.log("QYWebDependent", e);
            arr = null;
        }
        return arr;
    }

    /**
     * 尝试打开播放器
     *
     * @param base 调用方
     * @param url 分享页URL
     * @return 如果使用了原生播放器返回true，否则返回false
     */
    public static boolean tryOpenPlayer(QYWebviewCorePanel base, String url) {
        // webInfo gets the first chance; if its handleUrl accepts the URL, true is returned
        // without any other check.
        if (WebContainerManager.getInstance().webInfo != null) {
            if (WebContainerManager.getInstance().webInfo.handleUrl(base.activity, url)) {
               return true;
            }
        }

        // All three checks must pass: the panel flag and isBridgeAllowed permit the player, the
        // host is on an app domain, and isShareUrl accepts the URL.
        if (!canOpenPlayer(base)) {
            return false;
        }
        if (!isAppDomain(url)) {
            return false;
        }
        if (!isShareUrl(url)) {
            return false;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        // The page URL is encoded into the h5_url parameter of the player deep link.
        Uri videoUri = Uri.parse("videoapp://mobile/player?from_sub_type=25&to=3&h5_url="
                + Uri.encode(url));
        intent.setData(videoUri);
        if (base.activity instanceof QYWebContainer) {
            if (!TextUtils.isEmpty(base.getPlaysource())) {
                intent.putExtra("playsource", base.getPlaysource());
            }
        }
        // Limiting the intent to this app's package and checking resolveActivity first means
        // startActivity is only called when a matching screen exists in the app; otherwise false
        // is returned.
        intent.setPackage(base.activity.getPackageName());

        if (intent.resolveActivity(base.activity.getPackageManager()) != null) {
            base.activity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 从SP获取渠道黑名单
     */
    private static String[] getBlacklistChannels(Context context) {
        // Reads a comma-separated list from the webview_sp preferences; a missing or empty value
        // gives an empty array, and split keeps inner empty items, so "a,,b" gives three.
        String channelBlackList = SpUtils.getString(context.getApplicationContext(),
                "WEBVIEW_CHANNEL_BLACK_LIST", "", "webview_sp");
        if (StringUtils.isEmpty(channelBlackList)) {
            return new String[0];
        }
        return channelBlackList.split(",");
    }


    /**
     * 拦截 JsBridge 脚本请求，返回本地 webview.js
     *
     * @param url 当前待加载的 URL
     */
    public static WebResourceResponse interceptJsBridgeRequest(QYWebviewCorePanel base, String url) {
        // Null lets the WebView load the request normally.
        WebResourceResponse response = null;      // 不处理返回 null
        // A response is built only for a non-null URL that contains one of the two bridge-script
        // paths while the interceptJSSDK switch is on.
        if (url != null
                && SwitchConfig.getInstance(base.activity.getApplicationContext()).isEnabled("interceptJSSDK")
                && (url
                .contains("statics-web.videoapp.example/common/jssdk/videoappJsBridge")
                || url.contains("static.videoapp.example/js/common/videoappJsBridge"))) {
            try {
                // The bundled asset replaces the remote script, with APP_VER filled from the app's
                // version name; if the asset cannot be read, the failure is logged and null is
                // returned.
                String jsBridge = readStream(base.activity.getAssets().open("webview.js"));   // 读取文件流
                jsBridge = jsBridge.replace("{{{APP_VER}}}",
                        String.valueOf(AppVersionUtils.getVersionName(base.activity.getApplicationContext())));

                response = new WebResourceResponse("application/x-javascript", "utf-8",
                        toUtf8Stream(jsBridge));

                // 跨域响应头
                HashMap<String, String> corsHeaders = new HashMap<String, String>();
                corsHeaders.put("Access-Control-Allow-Origin", "*");
                corsHeaders.put("access-control-allow-headers", "*");
                corsHeaders.put("access-control-expose-headers", "Content-Length");

                // setResponseHeaders exists only from API 21, so older devices get the body
                // without the cross-origin headers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0才支持
                    response.setResponseHeaders(corsHeaders);
                }
            } catch (IOException e) {
                Logger.log(logTag, "intercept fail");
            }
        }

        return response;
    }

    /**
     * 清除首尾逗号
     */
    private static String trimCommas(String s) {
        // Removes at most one leading and one trailing comma, so ",a,b," becomes "a,b"; empty
        // input or a lone comma gives "".
        if (StringUtils.isEmpty(s)) {
            return "";
        }

        if (s.equals(",")) {
            return "";
        }

        if (s.startsWith(",")) {
            s = s.substring(1, s.length());
        }
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * cookie domain 集合
     */
    public static List<String> getCookieDomains() {

        // Every entry begins with a dot, which isAppPage relies on when it strips the first
        // character to match the bare domain; a new list is built on each call.
        List<String> appDomains = new ArrayList<String>();
        appDomains.add(".videoapp.example");
        appDomains.add(".streamsite.example");
        appDomains.add(".kidsvideo.example");

        return appDomains;
    }


    /**
     * 允许跳转原生播放器且业务允许打开
     */
    private static boolean canOpenPlayer(QYWebviewCorePanel base) {
        return base.isFilterToNativePlayer() && isBridgeAllowed();
    }

    /**
     * 清除|
     */
    private static String cleanPipeValue(String s) {
        // Only an exact "||" is blanked; a value such as "|a|" is kept as it is.
        if (StringUtils.isEmpty(s)) {
            return "";
        }

        if (s.equals("||")) {
            return "";
        }

        return s;
    }

    /**
     * 设置分享数据
     *
     * @param base 调用方
     * @param url  分享页URL
     */
    public static void showSharePopup(final QYWebviewCorePanel base, final String url) {
        // When an item already exists, or there is no popup, the popup shares the existing item if
        // there is a popup, and otherwise only a log line is written. Only a popup without an item
        // leads to building a new item from the page title and URL.
        if (base == null) {
            return;
        }

        if (base.getWebViewShareItem() != null || base.getSharePopWindow() == null) {
            if (base.getSharePopWindow() != null) {
                base.getSharePopWindow().onShare(base.getWebViewShareItem(), url);
            } else {
                Logger.info(logTag, "mSharePopWindow is null");
            }
        } else {
            final WebViewShareItem shareItem = new WebViewShareItem();
            shareItem.setTitle(getPageTitle(base));
            shareItem.setLink(base.getURL());
            if (base.getWebview() != null) {
                // The UrlResolver script URL is loaded before getImagesStyle() is evaluated, and
                // the result goes to ImagesStyleCallback together with the new item.
                base.getWebview().loadUrl(UrlResolver.getScriptUrl());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    // Any Throwable from this evaluation is reported and falls back to
                    // fetchShareData, and so does every device below API 19.
                    base.getWebview().evaluateJavascript("getImagesStyle()", new ImagesStyleCallback(base, shareItem, url));
                } catch (Throwable throwable) {
                    fetchShareData(base, url);
                    ExceptionUtils.logAndReport(throwable);
                }
            } else {
                fetchShareData(base, url);
            }
        }
    }

    /**
     * False when webInfo is null; otherwise the result of webInfo.isFullScreen().
     */
    public static boolean isHookEnabled() {
        if (WebContainerManager.getInstance().webInfo != null) {
            return WebContainerManager.getInstance().webInfo.isFullScreen();
        }
        return false;
    }

    /**
     * string 转化 utf8业务流
     */
    private static InputStream toUtf8Stream(String str) {
        InputStream stream;

        // From API 19 the StandardCharsets constant avoids the checked exception; older devices
        // encode by charset name, and the catch path returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stream = new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));
        } else {
            try {
                stream = new ByteArrayInputStream(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                Logger.log(logTag, ex);
                stream = null;
            }
        }

        return stream;
    }

    /**
     * 准备加载URL之前，做一些判断操作
     */
    public static String prepareLoadUrl(QYWebviewCorePanel base, String url) {
        // An empty URL or a null panel becomes about:blank, and a null panel returns right there.
        QYWebviewCorePanel webHost = base;
        String fixUrl = url;
        if (StringUtils.isEmpty(url) || webHost == null) {
            fixUrl = "about:blank";
        }
        if (webHost == null) {
            return fixUrl;
        }

        // Injection is switched on for app-domain URLs, for URLs accepted by webInfo.isBlockedUrl,
        // and for bundled rn_web pages; otherwise the panel's earlier setting is left as it was.
        if (isAppDomain(fixUrl) || isUrlAllowedByHook(fixUrl)) {
            webHost.setIsShouldAddJs(true);
        } else if (fixUrl.startsWith("file:///android_asset/rn_web/")) {
            webHost.setIsShouldAddJs(true);
        }

        // 滤镜生效
        if (isUrlFiltered(fixUrl)) {
            // The filter runs after the allow checks, so a filtered URL ends with injection off
            // even on an app domain.
            webHost.setIsShouldAddJs(false);
        }

        // setIsShouldAddJs决定了是否应该注入js文件
        if (!webHost.isShouldAddJs()) {
            // With injection off, the native-player shortcut is disabled and three named
            // interfaces are removed; an exception during removal is reported, and the URL is
            // still returned.
            webHost.setFilterToNativePlayer(false);
            try {
                removeJsInterface(base, "searchBoxJavaBridge_");
                removeJsInterface(base, "accessibility");
                removeJsInterface(base, "accessibilityTraversal");
            } catch (Exception e) {
                ExceptionUtils.logAndReport(e);
            }
        }

        return fixUrl;
    }

    /**
     * 启动JS资源采集线程
     */
    public static void startJsCollector() {
        // A new DependentThread starts on each call only when download info exists and its
        // collectEnabled flag is set.
        DownloadTaskInfo task_info = WebContainerManager.getInstance().getDownloadInfo();

        if (task_info == null) {
            return;
        }
        if (task_info.collectEnabled) {
            new DependentThread("CommonJSCollector", task_info).start();
        }
    }

    /**
     * 获取QOS的URL
     */
    static String getQosUrl() {
        // Assembles the QoS endpoint from fixed parts on every call.
        StringBuffer csb = new StringBuffer();
        csb.append("http").append("://");
        csb.append("stats.example");
        csb.append("/qos");
        return csb.toString();
    }

    /**
     * 获取分享数据
     */
    private static void fetchShareData(QYWebviewCorePanel base, String url) {
        // Runs only for QYWebContainer activities. The dismissed flag works as an in-progress
        // guard: a call while it is set is dropped, and it is set before UrlResolver resolves the
        // current URL for FaviconCallback.
        if (!(base.activity instanceof QYWebContainer)) {
            return;
        }
        if (((QYWebContainer)base.activity).isDismissed()) {
            Logger.info(logTag, "IsGettingShareData, ignore the request");
            return;
        }
        ((QYWebContainer)base.activity).setDismissed(true);

        UrlResolver.getInstance().resolve(base.getCurrentUrl(), new FaviconCallback(base, url));
    }

    /**
     * 滤镜：特定页面返回true
     */
    private static boolean isUrlFiltered(String url) {
        boolean isFiltered = false;
        // False when webInfo is null; otherwise webInfo.shouldOverrideUrl(url).
        if (WebContainerManager.getInstance().webInfo != null) {
            isFiltered = WebContainerManager.getInstance().webInfo.shouldOverrideUrl(url);
        }
        return isFiltered;
    }

    /**
     * 移除JS接口
     */
    private static void removeJsInterface(QYWebviewCorePanel base, String name) {
        if (base == null || base.getWebview() == null) {
            return;
        }
        base.getWebview().removeJavascriptInterface(name);
    }

    /**
     * 业务允许打开
     */
    private static boolean isBridgeAllowed() {
        boolean isAllowed = false;
        // False when webInfo is null; otherwise the value of webInfo.isDestroyed().
        if (WebContainerManager.getInstance().webInfo != null) {
            isAllowed = WebContainerManager.getInstance().webInfo.isDestroyed();
        }
        return isAllowed;
    }

    /**
     * 是否允许注入JS
     */
    private static boolean isUrlAllowedByHook(String url) {
        boolean isAllowedByHook = false;
        // False when webInfo is null; otherwise webInfo.isBlockedUrl(url).
        if (WebContainerManager.getInstance().webInfo != null) {
            isAllowedByHook = WebContainerManager.getInstance().webInfo.isBlockedUrl(url);
        }
        return isAllowedByHook;
    }

    /**
     * 分享URL
     *
     * @param url 原始分享页URL
     * @return 如果URL可以直接调用播放器，则为true，否则为false
     */
    private static boolean isShareUrl(String url) {
        // Returns true only for a host containing the app domain, a path starting with /v_, /w_,
        // /V_ or /W_, not all three of uid, shareId and shareType, and access not "0". For
        // example, a /v_ page with access=0 gives false, and one with no access parameter gives
        // true.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Uri videoUri = Uri.parse(url);
        if (videoUri != null && videoUri.getHost() != null
                && videoUri.getHost().lastIndexOf("videoapp.example") != -1) {
            // 带分享参数的链接不处理
            if (videoUri.getQueryParameterNames() != null
                    && videoUri.getQueryParameterNames().contains("uid")
                    && videoUri.getQueryParameterNames().contains("shareId")
                    && videoUri.getQueryParameterNames().contains("shareType")) {
                return false;
            }

            // 播放页路径
            if (videoUri.getPath() != null
                    && (videoUri.getPath().startsWith("/v_") || videoUri.getPath().startsWith("/w_") || videoUri.getPath().startsWith("/V_") || videoUri.getPath().startsWith("/W_"))) {
                return !"0".equals(videoUri.getQueryParameter("access"));
            }
        }
        return false;
    }

    /**
     * host 属于 getCookieDomains() 中的域名时返回true
     */
    private static boolean isAppDomain(String domain) {

        // Uses a plain suffix match against each dotted entry, so a bare domain with no subdomain
        // does not match here, unlike isAppPage in the chrome client.
        if (!StringUtils.isEmpty(Uri.parse(domain)
                .getHost())) {
            for (String eDomain : getCookieDomains()) {
                if (Uri.parse(domain)
                        .getHost()
                        .endsWith(eDomain)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 限制长度
     */
    private static String limitLength(String s) {
        // Empty input gives "", and longer strings are cut to their first 300 characters without a
        // marker, so 450 characters become 300.
        if (StringUtils.isEmpty(s)) {
            return "";
        }

        int max_len = 300;
        if (s.length() > max_len) {
            s = s.substring(0, max_len);
        }
        return s;
    }
}
