/*
 * Extends the panel's webview client to report page lifecycle events, handle load, HTTP and SSL
 * errors, decide which navigations the WebView may perform, and serve js/css requests from local
 * offline storage. The constructor runs initSchemes, which fills the two scheme lists and,
 * depending on the orientation value of the manager's webInfo, loads either a map of local file
 * paths or a map of pre-opened streams. Request interception tries the JS bridge first, then the
 * listener, then the offline maps. shouldOverrideUrlLoading runs an ordered chain of checks in
 * which the first matching rule consumes the URL, ending in handleSchemeUrl and then the
 * superclass. The optional listener is notified at each stage, and the static showSslDialog flag
 * is shared by every instance.
 */
package com.iqiyi.webcontainer.interactive;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.Browser;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.webcontainer.conf.WebDebugSettings;
import com.iqiyi.webcontainer.webview.QYWebviewClient;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webcontainer.webview.WebviewBusinessUtil;
import com.iqiyi.webcontainer.webview.WebviewCoreFactory;
import com.velreren.webkit.helper.WebViewHelper;
import com.velreren.baselib.utils.UrlRecorder;
import com.velreren.baselib.utils.StringUtils;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.basecore.widget.AlertDialog2.AlertBuilder;
import app.identity.DeviceIdentity;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.web.container.WebContainerManager;
import com.iqiyi.snap.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CustomWebViewClient extends QYWebviewClient {

    private static String TAG = "CustomWebViewClient";
    /**
     * Optional; every use checks it for null, so without a listener only the built-in handling
     * runs.
     */
    private DefaultWebListener listener;
    /**
     * Schemes that shouldOverrideUrlLoading lets through to handleSchemeUrl; a URL with any other
     * scheme is consumed and dropped. Filled once per instance in initSchemes.
     */
    private Set<String> allowedSchemes = new HashSet<>();
    /**
     * Schemes the WebView loads itself; any allowed scheme not listed here is handed to an
     * ACTION_VIEW intent in handleSchemeUrl.
     */
    private List<String> intentSchemes = new ArrayList<>();
    private QYWebviewCorePanel container;
    private Map<String, String> resourceMap = new HashMap<>();
    /**
     * Same keys as resourceMap, but the values are already-open streams; it is used only when the
     * orientation value is 1 and stays empty if the cache has no streams.
     */
    private HashMap<String, FileInputStream> resourceStreamMap = new HashMap<>();
    private String url = "";

    public CustomWebViewClient(QYWebviewCorePanel container) {
        // container must be non-null here, because its webview is handed to the superclass before
        // the field is set.
        super(container.getWebview());
        this.container = container;
        // Runs after the field is assigned because getWakeWhiteList reads container.activity.
        initSchemes();
    }

    /**
     * Static, so one setting applies to all clients; while it is false, every SSL error cancels
     * the load.
     */
    public static boolean showSslDialog = false; // 是否展示sslError dialog


    public void release(){
    }

    public void setListener(DefaultWebListener listener){
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if( listener != null ){
            listener.onResourceLoad( view, url );
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Pairs with initWebView in onPageStarted, both keyed by the url field.
        WebViewHelper.releaseWebView(view, this.url);
        Logger.info(TAG, "onFinish, url=", url);
        if( view == null ){
            Logger.debug(TAG, "webView == null");
            return;
        }
        if (container != null) {
            try {
                // Installs a window.onerror hook that forwards errors to the page's qyJsCollector
                // object, and reports navigation timing and resource entries. Each call sits in
                // its own JS try/catch, so a page without the collector does not throw. The Java
                // catch keeps a loadUrl failure from skipping the listener and super calls below.
                view.loadUrl("javascript:window.onerror = function(msg,script,line,col,error){try{window.qyJsCollector.jserror(msg,script,line,col,error.stack);}catch(e){}};" +
                        "try{" +
                        "window.qyJsCollector.jstiming(window.location.href,JSON.stringify(window.performance.timing));" +
                        "}catch(e){}" +
                        "try{" +
                        "window.qyJsCollector.resourceTiming(window.location.href,JSON.stringify(window.performance.getEntries()));" +
                        "}catch(e){}");
            } catch (Throwable e) {
                Logger.error(TAG,"fail to add js collector. Ignore it.");
            }
        }else{
            Logger.verbose(TAG,"ad activity, don't add js exception collector");
        }
        if(listener != null){
            // The listener is notified before the superclass finishes its own page-finished
            // handling.
            listener.onPageFinished(container, view, url);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA);
        Date qyDate = new Date();
        String startTime = simpleDateFormat.format(qyDate);
        Logger.info(TAG, "OnPageStart ", startTime, url);
        UrlRecorder.record(url);
        if (container != null) {
            // Hides the error layout that onReceivedError may have shown for an earlier page and
            // drops the previous page's share item.
            container.setEmptyLayout(false);
            container.clearWebViewShareItem();
        }
        if( listener != null ){
            listener.onPageStarted(container, view, url, favicon);
        }
        WebViewHelper.initWebView(view, this.url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String arg2, String failingUrl) {
        Logger.error(TAG, "onReceivedError : error code", " = ",
                errorCode, ", arg2 = ", arg2);
        if( container != null ){
            // Forces the progress bar to complete, so a failed load does not leave it partly
            // filled.
            container.getProgressBar().setProgress(100.0F);

            if(failingUrl.startsWith("http://m.news.example/top_")){
                if(resourceMap !=null && resourceMap.get("h5toutiao") != null && new File(resourceMap.get("h5toutiao")).exists()){
                    view.stopLoading();// 必须停止加载
                    view.getSettings().setAllowFileAccess(true);
                    container.setCatchJSError(false);
                    container.setCanGoBack(false);
                    view.loadUrl("file://"+ resourceMap.get("h5toutiao"));
                    return;
                }
            }
            // The error layout is shown, and a non-empty description is appended to the download
            // info's error list when that info exists.
            container.setEmptyLayout(true);
            if(!StringUtils.isEmpty(arg2)){
                if(WebContainerManager.getInstance().getDownloadInfo() != null){
                    WebContainerManager.getInstance().getDownloadInfo().errorList.add(arg2);
                }
            }
        }
        // Not reached when the local fallback page was loaded above.
        if( listener != null ){
            listener.onErrorReceived(view, errorCode, arg2, failingUrl);
        }
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest req,WebResourceError rerr) {
        // Redirect to deprecated method, so you can use it in all SDK versions
        Logger.verbose(TAG, "onReceivedError in api 23 : error code = ", " = ",
                rerr.getErrorCode(), "error des =", rerr.getDescription().toString());
        // Only main-frame failures reach the error layout and the listener; errors on
        // sub-resources such as images or scripts are only logged.
        if (req.isForMainFrame()) {
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(),
                    req.getUrl().toString());
        }
    }

    @TargetApi(23)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        int statusCode = errorResponse.getStatusCode();
        Logger.verbose(TAG, "receice HttpError = " + statusCode);
        // The code is recorded only when the failing request is exactly the container's current
        // URL. For example, a 404 on the page itself stores "404", while a 404 on an image on that
        // page is only logged.
        if (container != null && container.getURL().equals(request.getUrl().toString())
                && WebContainerManager.getInstance().getDownloadInfo() != null) {
            WebContainerManager.getInstance().getDownloadInfo().httpErrorCode = "" + statusCode;
            Logger.error(TAG, "current page url receice HttpError = " + statusCode);
        }
    }

    /**
     * 处理https报错
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.error(TAG, "onReceivedSslError : error code = ", error.toString());
        // A dialog is shown only when the flag is on and the activity is alive. The handler goes
        // to the click and key listeners, which decide whether the load proceeds. In every other
        // case the load is cancelled.
        if (showSslDialog && container != null && container.activity != null && !container.activity.isFinishing()) {
            final Dialog dialog = new Dialog(container.activity, StyleIds.customdialog);
            final View view1 = LayoutInflater.from(container.activity).inflate(LayoutIds.webview_dialog, null);
            dialog.setContentView(view1);
            dialog.show();
            view1.findViewById(ViewIds.cancel_btn).setOnClickListener(new SslCancelClickListener(this, handler, dialog));
            view1.findViewById(ViewIds.confirm_btn).setOnClickListener(new SslConfirmClickListener(this, handler, dialog));
            dialog.setOnKeyListener(new SslKeyListener(this, handler));
        } else {
            handler.cancel();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
        // The JS bridge gets the first chance, and its response is returned without consulting the
        // listener or the offline maps.
        WebResourceResponse response = WebviewBusinessUtil.interceptJsBridgeRequest(container, request.getUrl().toString());
        if (response != null) return response;
        if (listener != null) {
            response = listener.shouldInterceptRequest(view, request);
        }
        //local offline handle
        if( response == null && WebviewBusinessUtil.isHookEnabled() ) {
            if( WebContainerManager.getInstance().webInfo!=null && WebContainerManager.getInstance().webInfo.getOrientation(DeviceIdentity.getAppContext()) == 1 ){
                response = buildStreamResponse( request.getUrl());
            }else {
                response = buildOfflineResponse(request.getUrl());
            }
        }
        // A response without data falls through to the network. For example, a file that could not
        // be opened yields a null stream in buildOfflineResponse.
        if( response!=null && response.getData() != null ) {
            Logger.debug( TAG, "replaceResourceWithLocalInputStream"+request.getUrl().toString());
            return response;
        }

        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
        WebResourceResponse response = WebviewBusinessUtil.interceptJsBridgeRequest(container, url);
        if (response != null) {
            return response;
        }

        // On Lollipop and later the WebResourceRequest overload does the offline work, so this
        // overload returns null and the WebView loads normally. Offline lookup here only serves
        // older versions.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        if( WebviewBusinessUtil.isHookEnabled() ) {
            if ( WebContainerManager.getInstance().webInfo!=null && WebContainerManager.getInstance().webInfo.getOrientation(DeviceIdentity.getAppContext()) == 1 ) {

                response = buildStreamResponse( Uri.parse(url));
            }else {
                response = buildOfflineResponse(Uri.parse(url));
            }

            if( response!=null && response.getData() != null ) {
                Logger.debug( TAG, "replaceResourceWithLocalInputStream" + response.getData());
                return response;
            }
        }
        return super.shouldInterceptRequest(view, url);

    }

    private WebResourceResponse buildOfflineResponse(Uri url) {
        // The check is on the full string, query and fragment included, so ".../a.js?v=2" is
        // rejected here and loads from the network.
        if (!url.toString().endsWith(".js") && !url.toString().endsWith(".css")) return null;
        Logger.verbose(TAG, (Object) url.toString());
        if (resourceMap == null || resourceMap.size() == 0) return null;
        String urlString = new Uri.Builder().scheme( url.getScheme())
                                            .authority( url.getHost())
                                            .path( url.getPath()).build().toString();
        String localPath = resourceMap.get(Uri.encode(urlString));

        //添加回调用于统计离线资源
        WebDebugSettings.sendNameValue("resMap", resourceMap.toString());
        // A missing or empty local file returns null, so the network copy is used.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists() || new File(localPath).length() <= 0){
            return null;
        }

        // The MIME type is chosen from the suffix. If the file cannot be opened, fis stays null
        // and the response carries no data, which the callers treat as no interception.
        if(urlString.endsWith("js")) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(localPath);
                WebDebugSettings.sendNameValue("offline" + urlString, urlString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return new WebResourceResponse("application/x-javascript", "UTF-8", fis);
        }else if (urlString.endsWith("css")) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(localPath);
                WebDebugSettings.sendNameValue("offline" + urlString, urlString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return new WebResourceResponse("text/css", "UTF-8", fis);
        }else if (urlString.endsWith("jpg") || urlString.endsWith("jpeg")) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(localPath);
                WebDebugSettings.sendNameValue("offline" + urlString, urlString);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return new WebResourceResponse("image/jpeg", "UTF-8", fis);
        }else if (urlString.endsWith("html")) {
            //首页预留接口
        }

        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        Logger.debug(TAG, "shouldOverrideUrlLoading: ", url);
        // Appends at most the first 100 characters of each URL plus a comma to the trace. For
        // example, a 250-character URL adds 101 characters.
        if(WebContainerManager.getInstance().getDownloadInfo() != null){
            String shortUrl = url;
            if (shortUrl.length() > 100) {
                shortUrl = shortUrl.substring(0,100);
            }
            WebContainerManager.getInstance().getDownloadInfo().urlTrace += shortUrl+",";
        }

        WebDebugSettings.sendValue(url);
        if (container != null) {
            // A navigation that should return to the last page is handled and consumed before any
            // other rule.
            if(WebviewBusinessUtil.isReturnToLastPage(container, url)){
                WebviewBusinessUtil.handleRedirect(container);
                return true;
            }
        }
        // 拦截非http
        if (isNonHttpUrl(url) && isInVideoBlackList(container.getURL())
                && !isInVideoWhiteList(container.getURL()) ) {
            return true;
        }
        final Uri uri = Uri.parse(url);

        // 三星拦截弹框
        if (container.getIsCommercial() == 1) {
            if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
                if (isNonHttpUrl(url)) {
                    if (container.activity != null && !container.activity.isFinishing()) {
                        AlertBuilder builder = new AlertBuilder(container.activity);
                        builder.setMessage("示例影视将要打开第三方应用");
                        builder.setPositiveButton("打开", new OpenAppClickListener(this, url, view, uri));
                        builder.setNegativeButton(StringIds.cancel_dialog, new CancelClickListener(this));
                        builder.show();
                    }
                    return true;
                }
            }
        }
        //跳转到指定域名
        if (url.contains("redirect_domain")) {
            Uri uRi = Uri.parse(url);
            String redirectDomain = uRi.getQueryParameter("redirect_domain");
            if (!StringUtils.isEmpty(redirectDomain)) {
                Map<String, String> extraheaders = new HashMap<String, String>();
                extraheaders.put("Referer", redirectDomain); // referrer 最好是正确合法的
                view.loadUrl(url, extraheaders);
                Logger.verbose(TAG, (Object) "redirect_domain 请求，加入请求头");
                return true;
            }
        }
        // 广告页拦截用户主动取消的非主动点击
        if (container.getIsCommercial() == 1) {
            if(container.getWebViewConfiguration().adClickIntercept == 1){
                if (!container.getIsValidClick()) {
                    if (isNonHttpUrl(url)) {
                        Logger.debug(TAG, "广告页，用户主动点击了取消，拦截非主动点击", url);
                        return true;
                    }
                }
            }
        }

        // 广告页，用户主动点击跳转非http请求不做名单拦截
        if ((container.getIsCommercial() == 1) && container.getIsValidClick() && isNonHttpUrl(url)) {
            Logger.debug(TAG, "广告页，用户主动点击了跳转，不做名单拦截", url);
            try {
                if(container.activity != null && !container.activity.isFinishing()){
                    AlertBuilder builder = new AlertBuilder(container.activity);
                    builder.setMessage("示例影视将要打开第三方应用");
                    builder.setPositiveButton("打开", new AdOpenAppClickListener(this, url, view, uri));
                    builder.setNegativeButton(StringIds.cancel_dialog, new AdCancelClickListener(this));
                    builder.show();
                    return true;
                }
            }catch (Exception e){
                Logger.debug(TAG, "dialog show failed");
            }
            return true;
        }

        //如果不是白名单
        if (!allowedSchemes.contains(uri.getScheme())) {
            Logger.debug(TAG, "not allowed scheme: ", url);
            return true;
        }

        if(handleSchemeUrl(url, view, uri)){
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true when the URL was consumed. In order, it prepares the load, tries the player,
     * asks the listener, sends non-inline schemes out as intents, and finally swaps a cached IP
     * into plain http URLs. false leaves the load to the superclass.
     */
    final boolean handleSchemeUrl(final String url, final WebView view, final Uri uri){
        WebviewBusinessUtil.prepareLoadUrl(container, url);
        if(WebviewBusinessUtil.tryOpenPlayer(container, url)){
            return true;
        }
        // 对外提供回调接口，内部优先
        if( listener != null ){
            if (listener.shouldOverrideUrlLoading(container, view, url)) {
                return true;
            }else{
                Logger.debug(TAG, "shouldOverrideUrlLoading execute the default method: ",url);
            }
        }
        // 对外提供拦截的非白名单协议(只适用于外部拦截协议)
        if (!intentSchemes.contains(uri.getScheme())) {
            WebDebugSettings.sendNameValue("registereScheme", uri.toString());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, container.activity.getPackageName());
            // URLs containing this prefix are kept inside this app's own package, while any other
            // target is started in a new task.
            if (uri.toString().contains("iqiyi://mobile")) {
                // 提供setPackage 来启动
                intent.setPackage(container.activity.getPackageName());
            } else {
                // 启动其他App
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (intent.resolveActivity(container.activity.getPackageManager()) != null) {
                try {
                    container.activity.startActivity(intent);
                    WebDebugSettings.sendNameValue("valid registereScheme", uri.toString());
                    // 按配置同步销毁webview
                    if (container.getWebViewConfiguration().releaseAfterOpenApp && container.getWebview() != null) {
                        container.getWebview().setDownloadListener(null);
                        container.getWebview().setVisibility(View.GONE);
                        container.getWebview().clearHistory();
                        container.getWebview().clearCache(false);
                        container.getWebview().removeAllViews();
                        container.removeAllViews();
                        container.getWebview().destroy();
                        WebviewCoreFactory.getInstance().reset();
                    }
                } catch (SecurityException | ActivityNotFoundException e) {
                    WebDebugSettings.sendNameValue("invalid registereScheme", uri.toString());
                    Logger.error(TAG, "invalid registereScheme or destroy webview error");
                }
            }
            return true;
        }
        try {
            String domain = uri.getHost();
            String ip = org.velreren.basecore.widget.commonwebview.cache.OfflineUrlCache.getInstance().getUrl(domain);
            if (!TextUtils.isEmpty(ip) && TextUtils.equals(uri.getScheme(), "http")) {
                Logger.debug(TAG, "replace domain [", domain, "]", " with ip: ", ip);
                view.loadUrl(url.replaceFirst(domain, ip));
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Uses the same key scheme and suffix rules as buildOfflineResponse, but returns a stream that
     * was opened ahead of time instead of opening a file.
     */
    private WebResourceResponse buildStreamResponse(Uri url) {
        if (!url.toString().endsWith(".js") && !url.toString().endsWith(".css")) return null;
        Logger.verbose(TAG, (Object) url.toString());
        String urlString = new Uri.Builder().scheme( url.getScheme())
                                            .authority( url.getHost())
                                            .path( url.getPath()).build().toString();
        if (resourceStreamMap.size()==0)
        { Logger.debug( TAG, "resInputStreamMap size ==0 " ) ; return null;}
        if(resourceStreamMap.get(Uri.encode(urlString)) == null) return null;

        if( urlString.endsWith("js")) {
            WebDebugSettings.sendNameValue("offline" + urlString, urlString);
            Logger.info( TAG, "repalce local js file ", urlString);
            return new WebResourceResponse("application/x-javascript", "UTF-8", resourceStreamMap.get(Uri.encode(urlString)));
        }else if ( urlString.endsWith("css")) {
            WebDebugSettings.sendNameValue("offline" + urlString, urlString);
            Logger.info( TAG, "repalce local css file ", urlString);
            return new WebResourceResponse("text/css", "UTF-8", resourceStreamMap.get(Uri.encode(urlString)));
        }else if ( urlString.endsWith("jpg") || urlString.endsWith("jpeg")) {
            WebDebugSettings.sendNameValue("offline" + urlString, urlString);
            Logger.info( TAG, "repalce local jpg file ", urlString);
            return new WebResourceResponse("image/jpeg", "UTF-8", resourceStreamMap.get(Uri.encode(urlString)));
        }

        return null;
    }

    /**
     * url 是否命中视频 host 白名单
     */
    private boolean isInVideoWhiteList(String url) {
        if(container == null || container.activity == null) return false;
        String videoWhiteHost = null;
        try {
            videoWhiteHost = SpUtils.getString(container.activity.getApplicationContext(), "VIDEO_URL_HOST_WHITE_LIST", "", "webview_sp");
        } catch(ActivityNotFoundException e){
            Logger.error(TAG, e);
        }
        if ( StringUtils.isEmpty(videoWhiteHost) ) {
            videoWhiteHost = SpUtils.getString(DeviceIdentity.getAppContext(), "VIDEO_URL_HOST_WHITE_LIST", "");
            if (StringUtils.isEmpty(videoWhiteHost))
                return false;
        }
        if (url == null)
            return false;
        String[] whiteHosts = videoWhiteHost.split(",");
        for (String host : whiteHosts) {
            if (url.contains(host))
                return true;
        }
        return false;
    }

    /**
     * 可唤醒的 scheme 白名单
     */
    private String[] getWakeWhiteList() {
        // Uses the same two-step preference lookup as the host lists and reads container.activity
        // without a null check. An empty result adds no schemes.
        String wakeWhileScheme = SpUtils.getString(container.activity.getApplicationContext(), "_NC_WEB_WAKE_WHILE_LIST", "", "webview_sp");
        if (StringUtils.isEmpty(wakeWhileScheme))
            wakeWhileScheme = SpUtils.getString(container.activity.getApplicationContext(), "_NC_WEB_WAKE_WHILE_LIST", "");
        if (StringUtils.isEmpty(wakeWhileScheme))
            return new String[0];
        return wakeWhileScheme.split(",");
    }

    private void initSchemes() {
        allowedSchemes.add("http");
        allowedSchemes.add("https");
        allowedSchemes.add("about");
        allowedSchemes.add("javascript");
        allowedSchemes.add("iqiyi");
        allowedSchemes.add("wtai");
        allowedSchemes.add("tel");
        allowedSchemes.add("iqiyi-phone");
        allowedSchemes.add("video");
        allowedSchemes.add("qiyimobile");
        allowedSchemes.add("qiyinb");
        allowedSchemes.add("pps_upload");
        allowedSchemes.add("pps_scanfile_pad");
        allowedSchemes.add("ppsplay");
        allowedSchemes.add("qiyiplug");
        allowedSchemes.add("rtsp");
        allowedSchemes.add("mms");
        allowedSchemes.add("content");
        allowedSchemes.add("file");
        allowedSchemes.add("ftp");
        allowedSchemes.add("tencentYOUR_APP_ID");
        allowedSchemes.add("intent");
        allowedSchemes.add("ctrip");
        allowedSchemes.add("weixin");
        allowedSchemes.add("iqiyipps");
        // The list is read once per client, so a preference change only affects clients created
        // afterwards.
        String[] wakeSchemes = getWakeWhiteList();
        if (wakeSchemes.length > 0)
            allowedSchemes.addAll(Arrays.asList(wakeSchemes));


        // Only these four schemes stay inside the WebView in handleSchemeUrl.
        intentSchemes.add("http");
        intentSchemes.add("https");
        intentSchemes.add("about");
        intentSchemes.add("javascript");

        // An orientation value of 0 loads a file-path map from the "web" storage folder; any other
        // value, including a missing webInfo, uses the in-memory stream cache.
        if( WebContainerManager.getInstance().webInfo!=null &&
                WebContainerManager.getInstance().webInfo.getOrientation(DeviceIdentity.getAppContext()) == 0) {
            File offlineFolder = StorageUtils.getStorageDir( DeviceIdentity.getAppContext(), "web" );
            resourceMap = org.velreren.basecore.widget.commonwebview.offline.H5OfflineManager
                    .getInstance(offlineFolder.getAbsolutePath())
                    .getUrlMap();

        }else {
            // With no cached streams both maps stay empty, so both offline builders return null
            // for every request.
            if(org.velreren.basecore.widget.commonwebview.offline.OfflineResourceCache.getInstance().getStreams() == null){
                return;
            }
            resourceStreamMap = org.velreren.basecore.widget.commonwebview.offline.OfflineResourceCache.getInstance().getStreams();
            resourceMap = org.velreren.basecore.widget.commonwebview.offline.OfflineResourceCache.getInstance().getUrls();
        }

    }


    /**
     * Works like isInVideoWhiteList, except that the fallback lookup uses the activity's
     * application context.
     */
    private boolean isInVideoBlackList(String url) {
        if(container == null || container.activity == null) return false;
        String videoBlackHost = null;
        try {
            videoBlackHost = SpUtils.getString(container.activity.getApplicationContext(), "VIDEO_URL_HOST_BLACK_LIST", "", "webview_sp");
        } catch(ActivityNotFoundException e){
            Logger.error(TAG, e);
        }
        if ( StringUtils.isEmpty(videoBlackHost) ) {
            videoBlackHost = SpUtils.getString(container.activity.getApplicationContext(), "VIDEO_URL_HOST_BLACK_LIST", "");
            if (StringUtils.isEmpty(videoBlackHost))
                return false;
        }
        if (url == null)
            return false;
        String[] blackHosts = videoBlackHost.split(",");
        for (String host : blackHosts) {
            if (url.contains(host))
                return true;
        }
        return false;
    }


    /**
     * The "http" prefix also covers "https". For example, "tel:123" counts as non-http, while
     * "httpfoo:x" does not.
     */
    private boolean isNonHttpUrl(String url) {
        // 空 url 不算非 http
        if(StringUtils.isEmpty(url))
            return false;
        if( url.startsWith("http") || url.startsWith("https") )
            return false;
        return true;
    }

}
