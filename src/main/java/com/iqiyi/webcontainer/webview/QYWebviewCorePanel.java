package com.iqiyi.webcontainer.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.conf.WebConfigHelper;
import com.iqiyi.webcontainer.interactive.CustomWebViewClient;
import com.iqiyi.webcontainer.interactive.DownloadBarLayout;
import com.iqiyi.webcontainer.interactive.FileChooserWebChromeClient;
import com.iqiyi.webcontainer.interactive.InteractiveClassRegistry;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;

import app.web.container.WebAdDownloadHelper;
import app.web.container.WebContainerManager;
import app.web.container.WebViewDelegate;
import app.web.container.WebViewHolder;
import app.webview.delegate.EmptyPage;
import app.webview.model.ConfigStore;
import app.webview.model.DownloadTaskInfo;
import app.webview.model.ThemeConfig;
import app.ads.AdAppDownloadHelper;
import app.ads.DelayedAction;
import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import app.resources.StringIds;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.commonwebview.ShareCallback;
import org.velreren.basecore.widget.commonwebview.WebViewShareItem;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.display.DensityUtils;
import com.velreren.baselib.utils.misc.ColorUtils;

public final class QYWebviewCorePanel extends FrameLayout {

    private static final String TAG = "QYWebviewCorePanel";
    /**
     * Request codes matched in handlePermissionResult: storage permission for an APK download, and
     * permission for the image menu opened from a light click.
     */
    private static final int APK_DOWNLOAD_STORAGE_PERMISSION = 3;
    private static final int IMAGE_REQUEST_BY_LIGHT_CLICK_PERMISSION = 275;

    /**
     * Supplies the empty-page view; initView creates a default EmptyPage only when nothing was
     * set, so setUiDelegate must be called before initView or reinitialize to take effect.
     */
    WebViewHolder uiDelegate;

    //共享弹框
    public ShareCallback sharePopWindow;

    private TextView emptyPageText;

    //下载的url地址
    private String downLoadApkUrl;
    //进度条
    GradientProgressView progressBar = null;
    //加载进度处理器
    DelayedAction progressTimer = null;
    //是否已经加载完成
    boolean progressFinished = false;
    //是否有效点击
    boolean isValidClick = false;
    //保存加载的url
    private String url = "";

    public Activity activity = null;
    private QYWebviewCore webview = null;
    private View emptyPageLayout;
    private TextView headView;
    private DownloadBarLayout bottomLayout;
    public JsHandlerRegistryBase bridgerBundle = null;
    protected CustomWebViewClient webViewClient;
    protected FileChooserWebChromeClient webChromeClient;
    protected CommonWebViewConfiguration webViewConfiguration;
    public WebViewShareItem webViewShareItem = null;
    private boolean isShouldAddJs = false;
    private boolean isEmptyLayout = false;
    private boolean canGoBack = true;
    public String currentPagerUrl = null;
    public String lastPagerUrl = null;
    private boolean filterToNativePlayer = true;
    private String adAppName = "";
    private String adAppIconUrl = "";
    private String serverId;
    private String adMonitorExtra;
    private String playsource = "";
    private JsResponder qyWebviewCoreCallback = null;

    private String imgUrl;
    private JSONObject longPressedEventArguments = null;

    private int isCommercial;

    private boolean catchJSError = true;


    /**
     * Optional listener; each forwarding method checks it for null, so leaving it unset simply
     * drops the events.
     */
    public WebPanelCallback callback = null;

    /**
     * Performs the real loading, cookie handling, download and lifecycle work; most public load
     * and lifecycle methods delegate to it.
     */
    WebAdDownloadHelper downloadHelper;

    //设置是否打开原生播放器
    public void setFilterToNativePlayer(boolean should) {
        this.filterToNativePlayer = should;
    }

    public boolean isFilterToNativePlayer() {
        return filterToNativePlayer;
    }

    //设置APP广告名和Icon图标
    public void setADAppName(String name) {
        if (name != null) {
            adAppName = name;
        }
    }

    public void setADAppIconUrl(String iconUrl) {
        if (iconUrl != null) {
            adAppIconUrl = iconUrl;
        }
    }

    public String getADAppIconUrl() {
        return adAppIconUrl;
    }

    public String getADAppName() {
        return adAppName;
    }

    public void setADMonitorExtra(String extra){
        adMonitorExtra = extra;
    }

    public String getADMonitorExtra() {
        return adMonitorExtra;
    }

    /**
     * Builds an object whose "data" key holds the given JSON and whose "result" key holds the
     * code, for example {"data":{...},"result":1}.
     */
    JSONObject wrapResult(JSONObject data, int resultCode) {
        return JsonUtils.build(Arrays.asList("data", "result"), Arrays.asList(data, resultCode));
    }


    /**
     * Only the URL and package name are filled in, which is enough for
     * AdAppDownloadHelper.queryAdAppData to look up an existing download record.
     */
    private AdAppDownloadExBean createAdAppDownloadBean(String downloadUrl, String packageName) {
        AdAppDownloadExBean downloadExBean = new AdAppDownloadExBean();
        downloadExBean.setDownloadUrl(downloadUrl);
        downloadExBean.setPackageName(packageName);
        return downloadExBean;
    }

    /**
     * Views are added in z-order, since FrameLayout draws later children on top: header, then web
     * view, then empty page, then a progress bar 2 dp high. The panel and header share the same
     * grey, so the header area blends in behind transparent content.
     */
    private void initView(Context context) {
        setBackgroundColor(Color.rgb(231, 231, 231));
        webview = WebviewCoreFactory.getInstance().createWebviewCore(context);
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(lp);
        webview.webHost = this;
        // The core gets focus and touch focus right away so that keyboard input and taps go to the
        // page without an extra tap.
        webview.requestFocus();
        webview.requestFocusFromTouch();
        webview.setFocusable(true);
        webview.setFocusableInTouchMode(true);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;


        if (headView == null) {
            headView = new TextView(context);
            headView.setTextSize(14f);
            headView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            headView.setEllipsize(TruncateAt.valueOf("END"));
            headView.setMaxLines(1);
            headView.setBackgroundColor(Color.rgb(231, 231, 231));
            headView.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Padding is converted from dp to px with rounding: at density 2, 30 dp gives (int)(60
            // + 0.5) = 60 px and 15 dp gives 30 px.
            headView.setPadding((int) (30f * density + 0.5f), (int) (15f * density + 0.5f), (int) (30f * density + 0.5f), 0);
            headView.setLayoutParams(flp);
        }
        this.addView(headView);

        // The core receives the header reference, which lets it position or reveal the header
        // against its own scrolling.
        webview.setHeadView(headView);

        this.addView(webview);

        if (uiDelegate == null) {
            uiDelegate = new EmptyPage();
            ((EmptyPage) uiDelegate).initView(activity);
            ((EmptyPage) uiDelegate).useDefaultListener();
            uiDelegate.setWebListener(new WebCoreListenerAdapter(this));
        }
        // The delegate may return null, and in that case no empty page is added and setEmptyLayout
        // only flips its flag.
        emptyPageLayout = uiDelegate.getWebView();
        if (emptyPageLayout != null) {
            bindEmptyPageClick();
            addView(emptyPageLayout);
        }
        progressBar = new GradientProgressView(context);
        ViewGroup.LayoutParams vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 2.0f));
        progressBar.setLayoutParams(vp);
        this.addView(progressBar);
    }

    /**
     * Full setup order: views first, because initWebView and the layer workaround both need the
     * web view to exist; then the bottom bar; then a new shared DownloadTaskInfo.
     */
    public QYWebviewCorePanel(Activity activity) {
        super(activity);
        this.activity = activity;
        this.downloadHelper = new WebAdDownloadHelper();
        initView(activity);
        disableHardwareAccelerationForSamsung();
        initWebView();
        initBottomLayout();
        registerPageListener();
    }

    /**
     * Builds no views, so webview, progressBar, headView and bottomLayout stay null until
     * reinitialize is called; only the download helper and the shared DownloadTaskInfo are
     * created.
     */
    public QYWebviewCorePanel(Activity context, boolean abTest) {
        super(context);
        this.activity = context;
        if (abTest) {
            Logger.log("QYWebviewCorePanel", "AB test");
        }
        this.downloadHelper = new WebAdDownloadHelper();
        registerPageListener();
    }


    /**
     * Switches the web view to a software layer only when the manufacturer string matches the
     * checked maker and the API level is exactly JELLY_BEAN_MR2 (18).
     */
    private void disableHardwareAccelerationForSamsung() {
        if (Build.MANUFACTURER.toLowerCase().contains("samsung")
                && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setHardwareAccelerationDisable(true);
        }
    }


    /**
     * Reads a comma-separated host list from the "webview_sp" preference file, falling back to the
     * default preferences through the app context. A URL matches when its lower-cased host equals
     * an entry or is a subdomain of one. An empty URL, an empty list or a URL with no host gives
     * false.
     */
    final boolean isInVideoUrlWhiteList(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String whiteList = SpUtils.getString(activity.getApplicationContext(), "VIDEO_URL_HOST_WHITE_LIST", "", "webview_sp");

        if (StringUtils.isEmpty(whiteList)) {
            Context context = DeviceIdentity.getAppContext();
            whiteList = SpUtils.getString(context, "VIDEO_URL_HOST_WHITE_LIST", "");
            if (StringUtils.isEmpty(whiteList)) {
                return false;
            }
        }

        Uri uri = Uri.parse(url);
        String urlHost = uri != null ? uri.getHost() : null;
        if (StringUtils.isEmpty(urlHost)) {
            return false;
        }
        urlHost = urlHost.toLowerCase(Locale.ROOT);

        String[] whiteLists = whiteList.split(",");
        for (String host : whiteLists) {
            if (isSameOrSubHost(urlHost, host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are trimmed and lower-cased before comparing, and the subdomain test needs a dot
     * boundary. For the entry " Example.com ", the host "m.example.com" matches, but
     * "badexample.com" does not, because it does not end with ".example.com".
     */
    private static boolean isSameOrSubHost(String urlHost, String host) {
        if (host == null) {
            return false;
        }
        String entry = host.trim().toLowerCase(Locale.ROOT);
        if (entry.isEmpty()) {
            return false;
        }
        return urlHost.equals(entry) || urlHost.endsWith("." + entry);
    }

    final JsResponder getQYWebviewCoreCallback() {
        return qyWebviewCoreCallback;
    }

    /**
     * Uses the same two-step preference lookup as the white list, but under the black-list key,
     * and tests the web view's current URL rather than a given one. Matching is a plain,
     * case-sensitive substring test on the whole URL, with entries left untrimmed: the entry
     * "video" matches any URL containing "video". An empty entry, as in "a,,b", matches every URL.
     */
    final boolean getVideoUrlBlackList() {
        String whiteList = SpUtils.getString(activity.getApplicationContext(), "VIDEO_URL_HOST_BLACK_LIST", "", "webview_sp");
        if (StringUtils.isEmpty(whiteList)) {
            Context context = DeviceIdentity.getAppContext();
            whiteList = SpUtils.getString(context, "VIDEO_URL_HOST_BLACK_LIST", "");
            if (StringUtils.isEmpty(whiteList)) {
                return false;
            }
        }

        // getCurrentUrl is null when the web view is gone or has nothing loaded; this guard keeps
        // the contains calls below from failing.
        if (getCurrentUrl() == null) return false;

        String[] whiteLists = whiteList.split(",");
        for (String host : whiteLists) {
            if (getCurrentUrl().contains(host)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Theme colors come from the manager's WebViewDelegate after it reloads, or from ThemeConfig
     * defaults. The bar is added hidden, and refreshBottomLayout later shows it when an APK URL is
     * set.
     */
    private void initBottomLayout() {
        ThemeConfig themeConfig = null;

        if (WebContainerManager.getInstance().webInfo != null) {
            WebViewDelegate delegate = WebContainerManager.getInstance().webInfo;
            delegate.reload();
            themeConfig = delegate.getDataStore();
        }
        if (themeConfig == null) {
            themeConfig = ThemeConfig.createDefault();
        }
        //处理底部layout 颜色
        bottomLayout = new DownloadBarLayout(activity);
        bottomLayout.downloadButton.setBackgroundColor(ColorUtils.parseColor(themeConfig.backgroundColor));
        bottomLayout.downloadButton.setBackgroundCoverColor(ColorUtils.parseColor(themeConfig.progressColor));
        bottomLayout.downloadButton.setTextColor(ColorUtils.parseColor(themeConfig.textColor));
        bottomLayout.downloadButton.setTextCoverColor(ColorUtils.parseColor(themeConfig.titleColor));
        // The theme's textSize value is used as the corner radius, converted from dp to px.
        bottomLayout.downloadButton.setButtonRadius(DensityUtils.dipToPx(themeConfig.textSize));
        addView(bottomLayout);
        //默认隐藏
        bottomLayout.setVisibility(GONE);
    }

    public void setCatchJSError(boolean b) {
        this.catchJSError = b;
    }


    private void bindEmptyPageClick() {
        if (emptyPageLayout == null) return;
        emptyPageLayout.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Replaces the shared DownloadTaskInfo in the manager singleton, so any values an earlier
     * panel recorded there are dropped.
     */
    private void registerPageListener() {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();
        WebContainerManager.getInstance().setDownloadInfo(downloadTaskInfo);
    }

    /**
     * Walks ConfigStore.cacheMap and takes the first entry that matches in one of three ways. The
     * key equals the loaded URL and the value is non-null; or the value equals the configured APK
     * URL; or both the URL and the key contain a fixed host marker and ".html?" and share the same
     * prefix. When an entry matches, the bar is set up only if AdAppDownloadHelper already has a
     * record for that value; the configured APK URL is used only when no entry matched.
     */
    private void resolveDownloadUrl() {
        if (!StringUtils.isEmpty(url) && downloadHelper != null) {
            Logger.log("QYWebDependent", "current downloadlist" + ConfigStore.cacheMap);
            String downLoadApkUrlForKey = "";
            for (Map.Entry<String, String> entry : ConfigStore.cacheMap.entrySet()) {
                if ((url != null && url.equals(entry.getKey()) && entry.getValue() != null)
                        || (downLoadApkUrl != null && entry.getKey() != null
                        && downLoadApkUrl.equals(entry.getValue()))
                        || (url.contains("iqiyi") && url.contains(".html?") && entry.getKey().contains("iqiyi")
                        && entry.getKey().contains(".html?") && url.split(".html?")[0].equals(entry.getKey().split(".html?")[0]))) {
                    downLoadApkUrlForKey = entry.getValue();
                    break;
                }
            }

            if (!downLoadApkUrlForKey.equals("")) {
                AdAppDownloadExBean exBean = createAdAppDownloadBean(downLoadApkUrlForKey, "");
                if (AdAppDownloadHelper.queryAdAppData(exBean) != null) {
                    downloadHelper.initBottomBar(downLoadApkUrlForKey);
                }
            } else if (!StringUtils.isEmpty(downLoadApkUrl)) {
                downloadHelper.initBottomBar(downLoadApkUrl);
            }
        }
    }








    public void setLongPressedEventArguments(JSONObject jsonObject) {
        this.longPressedEventArguments = jsonObject;
    }

    public JSONObject getLongPressedEventArguments() {
        return longPressedEventArguments;
    }

    /**
     * 获取 WebView 单击选中内容的url
     * 主要用于webview 中图片点击 获取图片url
     */
    public String getImageUrlFromHitTest(WebView.HitTestResult result) {
        if (null != result && (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return result.getExtra();
        } else {
            return null;
        }
    }


    public void clearWebViewShareItem() {
        webViewShareItem = null;
    }


    /**
     * The callback always gets the raw percentage. The bar is scaled by 1.3 so that it fills
     * early: 50 becomes 65, shown as 0.65 over 1500 ms, while 77 becomes 100.1, is clamped to 100
     * and finishes the bar. The finishing run cancels the watchdog and animates to full in 300 ms.
     * A hidden (GONE) bar is never animated, although progressFinished can still be set.
     */
    protected void updateProgress(int progress) {
        Logger.d(TAG, "progress = " + progress);
        if (callback != null) {
            callback.onProgressChanged(this, progress);
        }
        if (!progressFinished) {
            if (progressBar != null) {
                float progress_l = 1.3f * progress;
                Logger.d(TAG, "progress_l orgin= " + progress_l);
                if (progress_l > 100) {
                    progress_l = 100f;
                    progressFinished = true;
                }
                if (progressBar.getVisibility() != View.GONE) {
                    if (100f == progress_l) {//100是进度条比进度晚一点
                        if (progressTimer != null) {
                            progressTimer.clear();
                            progressTimer = null;
                        }
                        progressBar.startAnimation(1f, 300, new ProgressListenerAdapter(this));
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.startAnimation(progress_l / 100f, 1500, null);
                    }

                }
            }

        }

    }

    /**
     * Forwards to the chrome client, so initWebClients must have run first; the file chooser uses
     * this to receive its picked result.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        getWebChromeClient().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The chrome client sees every result first. For the two request codes above, only the first
     * grant result decides between acting and showing the storage-permission toast.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        getWebChromeClient().onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == APK_DOWNLOAD_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadHelper.startDownload(getCurrentUrl(), getDownLoadApkUrl());
            } else {
                ToastUtils.showString(activity.getApplicationContext(), activity.getApplicationContext().getString(StringIds.permission_not_grannted_storage));
            }
        }
        if (requestCode == IMAGE_REQUEST_BY_LIGHT_CLICK_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadHelper.showImageMenu(this, getImgUrl());
            } else {
                ToastUtils.showString(activity.getApplicationContext(), activity.getApplicationContext().getString(StringIds.permission_not_grannted_storage));
            }
        }
    }


    /**
     * web页面加载完成
     */
    protected void onPageFinished(WebView view, String url) {
        // A configured script URL is added as a script element at the end of the body. This runs
        // only on API levels above LOLLIPOP, so on 21 and below nothing is injected.
        if (null != webViewConfiguration && !TextUtils.isEmpty(webViewConfiguration.jsUrl)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                String uri = webViewConfiguration.jsUrl;
                StringBuilder builder = new StringBuilder();
                builder.append("var newscript = document.createElement(\"script\");");
                builder.append("newscript.src=\"" + uri + "\";");
                builder.append("document.body.appendChild(newscript);");

                view.evaluateJavascript(builder.toString(), null);
            }
        }

        if (null != webViewConfiguration && !StringUtils.isEmpty(webViewConfiguration.injectJson)) {
            // Handler() binds to the Looper of the calling thread, so the inject runnable runs on
            // that thread about 10 ms after the page finishes.
            ActivityHandler handler = new ActivityHandler(activity);
            handler.postDelayed(new JsInjectRunnable(webViewConfiguration.injectJson), 10L);
        }

        if (callback != null) {
            callback.onPageFinished(this, view, url);
        }

    }

    /**
     * The callback is notified before the progress state resets. When the bar is visible, it
     * restarts from 0 and a 5-second LoadCompleteListener is scheduled to handle a load that never
     * reports completion.
     */
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (callback != null) {
            callback.onPageStarted(this, view, url, favicon);
        }
        progressFinished = false;
        if (progressTimer != null) {
            progressTimer.clear();
        }

        if (progressBar != null && View.GONE != progressBar.getVisibility()) {
            progressBar.setProgress(0.0f);
            progressTimer = DelayedAction.schedule(5000L, new LoadCompleteListener(this));
        }
    }


    /**
     * Applies the progress-bar colors, hides the bar when progressVisible is false, then
     * instantiates the JS handler registry. The class comes from InteractiveClassRegistry by name,
     * or else from fallbackClassName through reflection. The result must be a
     * JsHandlerRegistryBase with a no-argument constructor, and it is handed to the web view and
     * kept in bridgerBundle. Any failure is logged and reported, and the existing bundle is left
     * in place.
     */
    public void applyContainerConf(QYWebContainerConf webContainerConf) {
        if (webContainerConf != null) {
            if (progressBar != null) {
                progressBar.startColor = webContainerConf.startColor;
                progressBar.endColor = webContainerConf.endColor;
                if (!webContainerConf.progressVisible) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            Class<?> clazz = InteractiveClassRegistry.getInstance().getRegisteredClass(webContainerConf.interactiveClassName);

            try {
                if (clazz != null) {
                    Object o = clazz.newInstance();
                    if (o instanceof JsHandlerRegistryBase) {
                        setBridgerBundle((JsHandlerRegistryBase) o);
                        bridgerBundle = (JsHandlerRegistryBase) o;
                    }
                } else {
                    clazz = Class.forName(webContainerConf.fallbackClassName);
                    Object o = clazz.newInstance();
                    if (o instanceof JsHandlerRegistryBase) {
                        setBridgerBundle((JsHandlerRegistryBase) o);
                        bridgerBundle = (JsHandlerRegistryBase) o;
                    }
                }
            } catch (Exception e) {
                ExceptionUtils.logAndReport(e);
                Logger.logException(TAG, e);
            }

        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsInterface(Object apiObject, String format) {
        if (getWebview() != null) {
            getWebview().addJavascriptInterface(apiObject, format);
        }
    }

    /**
     * Does nothing unless WebConfigHelper reports the feature is enabled.
     */
    public void sendJsMessage(String json) {
        if (WebConfigHelper.getInstance().isEnabled()) {
            downloadHelper.loadHtmlAsync(this, json);
        }
    }

    /**
     * Hands the web view to the helper for teardown and then drops the reference, so every
     * null-guarded method becomes a no-op afterwards.
     */
    public void release() {
        if (downloadHelper != null) {
            downloadHelper.onWebViewDestroy(this, getWebview());
            webview = null;
        }
    }

    protected void onPageLoadStarted(WebView view, String url) {
        if (callback != null) {
            callback.shouldOverrideUrlLoading(this, view, url);
        }

    }

    /**
     * Loads through the helper with cookies, then records the URL, resolves the download bar and
     * stamps the shared load time as "yyyy-MM-dd HH:mm:ss".
     */
    public void loadUrl(String url) {
        downloadHelper.loadUrlWithCookies(this, getWebview(), url);
        setURL(url);
        resolveDownloadUrl();
        if (WebContainerManager.getInstance().getDownloadInfo() != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            WebContainerManager.getInstance().getDownloadInfo().loadTime = formatter.format(System.currentTimeMillis());
        }
    }

    /**
     * The redirect flag is set before navigating so that the core can treat the coming page change
     * as possibly automatic. The current page is saved as the last page first. Failures from the
     * web view are reported instead of thrown.
     */
    public void goBack() {
        if (webview != null) {
            getWebview().setMayBeRedirect(true);
            setLastPagerUrl(getCurrentPagerUrl());
            try {
                webview.goBack();
            } catch (Exception e) {
                ExceptionUtils.logAndReport(e);
                Logger.e(TAG, "GoBack: ", e.getMessage());
            }
        }
    }

    /**
     * Same bookkeeping as loadUrl, but loaded through the helper's page-URL path and without the
     * load-time stamp.
     */
    public void loadPagerUrl(final String url) {
        downloadHelper.loadPageUrl(this, url);
        setURL(url);
        resolveDownloadUrl();
    }

    /**
     * 重新初始化视图和WebView
     */
    public void reinitialize() {
        if (activity == null)
            return;
        initView(activity);
        disableHardwareAccelerationForSamsung();
        initWebView();
        initBottomLayout();
    }

    /**
     * Direct helper load followed by the same URL and download-bar bookkeeping, without a
     * load-time stamp.
     */
    public void loadCustomUrl(String url) {
        downloadHelper.loadUrlDirect(this, url);
        setURL(url);
        resolveDownloadUrl();
    }

    /**
     * 能否在webview 里面 goback
     */
    public boolean canGoBackInWebView() {
        // Requires both real history in the web view and the panel's own canGoBack flag, which
        // lets callers block in-page back navigation even when history exists.
        if (webview != null && webview.canGoBack() && getCanGoBack()) {
            return true;
        }
        return false;
    }

    public boolean isEmptyLayout() {
        return isEmptyLayout;
    }

    public void notifyUrlChanged(String url) {
        if (callback != null) {
            callback.onTitleChanged(this, url);
        }
    }

    public void notifyPageEvent(String param) {
        WebviewBusinessUtil.showSharePopup(this, param);
    }

    public String getCurrentPagerUrl() {
        return currentPagerUrl;
    }

    public String getLastPagerUrl() {
        return lastPagerUrl;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPlaysource() {
        return playsource;
    }

    public void setPlaysource(String playsource) {
        this.playsource = playsource;
    }

    public int getIsCommercial() {
        return isCommercial;
    }

    public void setIsCommercial(int isCommercial) {
        this.isCommercial = isCommercial;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void onResume() {
        if (downloadHelper != null) {
            downloadHelper.onWebViewResume(this);
        }
    }

    public void onPause() {
        if (downloadHelper != null) {
            downloadHelper.onWebViewPause(this);
        }
    }

    /**
     * Resets the click flag, appends the web key to the user agent and installs new clients. It
     * then takes the share popup from the helper and attaches the download, key and long-press
     * listeners. WebView content debugging is enabled only in debug builds on KITKAT and up.
     */
    public void initWebView() {
        isValidClick = false;
        setUserAgent("");
        // 初始化各种Client
        initWebClients();
        setSharePopWindow(downloadHelper.resolveCustomClient(this));
        if (getWebview() != null) {
            getWebview().setDownloadListener(new DownloadStartListener(this));
            getWebview().setOnkeyDownListener(new WebviewPolicyListener(this));
            getWebview().setOnLongClickListener(new ImageLongPressListener(this));
        }
        if (Logger.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From JELLY_BEAN_MR1 on, the platform exposes only @JavascriptInterface-annotated
            // methods of this object to page scripts, under the name qyJsCollector.
            addJsInterface(new CommonJSCollector(activity), "qyJsCollector");
        }
    }

    public void reload() {
        // 每次刷新都要重新设置UA
        if (webview != null) {
            // The empty argument takes the path that appends the web key, and only when the key is
            // missing, so repeated reloads never add it twice.
            setUserAgent("");
            webview.reload();
        }
    }

    public WebViewShareItem getWebViewShareItem() {
        return webViewShareItem;
    }

    public void setWebViewShareItem(WebViewShareItem webViewShareItem) {
        this.webViewShareItem = webViewShareItem;
    }


    public boolean isShouldAddJs() {
        return isShouldAddJs;
    }

    public void setIsShouldAddJs(boolean isShouldAddJs) {
        this.isShouldAddJs = isShouldAddJs;
    }


    public View getEmptyPageLayout() {
        return emptyPageLayout;
    }

    public TextView getEmptyPageText() {
        return emptyPageText;
    }

    /**
     * Shows the download bar only when an APK URL is set. When the configuration asks for a
     * visible progress bar, the bar's colors go back to the defaults of a new QYWebContainerConf,
     * which replaces any colors set by applyContainerConf.
     */
    public void refreshBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(!StringUtils.isEmpty(downLoadApkUrl) ? VISIBLE : GONE);
        }
        QYWebContainerConf config = webViewConfiguration;
        if (config == null) {
            return;
        }

        if (config.progressVisible) {
            QYWebContainerConf webContainerConf = new QYWebContainerConf();
            progressBar.startColor = webContainerConf.startColor;
            progressBar.endColor = webContainerConf.endColor;
        }
    }

    public TextView getHeadView() {
        return headView;
    }

    public DownloadBarLayout getBottomLayout() {
        return bottomLayout;
    }


    /**
     * Each call creates new clients bound to this panel and installs them; with no web view they
     * are created but not attached.
     */
    public void initWebClients() {
        webViewClient = new CustomWebViewClient(this);
        webChromeClient = new FileChooserWebChromeClient(this);
        if (getWebview() != null) {
            getWebview().setWebViewClient(webViewClient);
            getWebview().setWebChromeClient(webChromeClient);
        }
    }

    /**
     * Holds the activity only through a WeakReference. Runnables posted to it run through their
     * own run method, not through handleMessage.
     */
    static class ActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = this.activityRef.get();

        }
    }

    /**
     * Parses the configured inject JSON. An "adInfo" value is copied into the shared
     * DownloadTaskInfo, and each "lpSdks" entry is added as a UTF-8 script element on API levels
     * above LOLLIPOP. Malformed JSON is logged and ignored.
     */
    private class JsInjectRunnable implements Runnable {
        String json;

        private JsInjectRunnable(String json) {
            this.json = json;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.optString("adInfo");
                if (!StringUtils.isEmpty(type)) {
                    Logger.log(TAG, "广告类型" + type);
                    if (WebContainerManager.getInstance().getDownloadInfo() != null) {
                        WebContainerManager.getInstance().getDownloadInfo().adInfo = type;
                    }
                }
                JSONArray jsonArray = jsonObject.optJSONArray("lpSdks");
                if (jsonArray != null && jsonArray.length() != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String uri = jsonArray.getString(i);
                        // An empty entry ends the whole run, so no entries after it are injected.
                        if (StringUtils.isEmpty(uri)) return;
                        Logger.log(TAG, "ready inject js for web " + uri);
                        StringBuilder builder = new StringBuilder();
                        builder.append("var newscript = document.createElement(\"script\");");
                        builder.append("newscript.src=\"" + uri + "\";");
                        builder.append("newscript.setAttribute(\"charset\", \"utf-8\");");
                        builder.append("document.body.appendChild(newscript);");
                        if (getWebview() != null) {
                            getWebview().evaluateJavascript(builder.toString(), null);
                            Logger.log(TAG, " real inject js for web " + uri);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.logError(TAG, e);
            }
        }
    }

    public WebViewHolder getUiDelegate() {
        return uiDelegate;
    }

    public void setUiDelegate(WebViewHolder uiDelegate) {
        this.uiDelegate = uiDelegate;
    }

    public ShareCallback getSharePopWindow() {
        return sharePopWindow;
    }

    /**
     * Besides storing the popup, this switches a QYWebContainer host activity to fullscreen, even
     * when the popup is null.
     */
    public void setSharePopWindow(ShareCallback sharePopWindow) {
        this.sharePopWindow = sharePopWindow;
        if (this.activity instanceof QYWebContainer) {
            ((QYWebContainer) this.activity).setFullscreen(true);
        }
    }

    /**
     * Hooks the host receives for page lifecycle, title, navigation and progress; each is called
     * only when a callback is set.
     */
    public interface WebPanelCallback {

        void onPageFinished(QYWebviewCorePanel panel, WebView view, String url);

        void onPageStarted(QYWebviewCorePanel panel, WebView view, String url, Bitmap favicon);

        void onTitleChanged(QYWebviewCorePanel panel, String title);

        boolean shouldOverrideUrlLoading(QYWebviewCorePanel panel, WebView view, String url);

        void onProgressChanged(QYWebviewCorePanel panel, int progress);

        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
    }

    public interface PanelListener {

    }


    //set hardware acc
    public void setHardwareAccelerationDisable(boolean disable) {
        if (disable) {
            if (getWebview() != null) {
                getWebview().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    //设置UA
    public void setUserAgent(String userAgent) {
        if (userAgent != null && !"".equals(userAgent)) {
            if (userAgent.equals("virtualApp")) {
                String currentUserAgent = webview.getSettings().getUserAgentString();
                if (!StringUtils.isEmpty(currentUserAgent)) {
                    webview.getSettings().setUserAgentString(currentUserAgent + " virtualApp");
                }
            } else {
                webview.getSettings().setUserAgentString(userAgent);
            }
        } else {
            String oldUserAgent = webview.getSettings().getUserAgentString();
            String newUserAgent = oldUserAgent;
            if (WebContainerManager.getInstance().getWebKey() != null) {
                if (!oldUserAgent.contains(WebContainerManager.getInstance().getWebKey())) {
                    newUserAgent = newUserAgent.concat(WebContainerManager.getInstance().getWebKey());
                    webview.getSettings().setUserAgentString(newUserAgent);
                }
            }
        }
    }

    //set webview scrollEnable
    public void setShowOrigin(boolean scroll) {
        if (getWebview() != null) {
            getWebview().setScrollEnable(scroll);
        }
    }

    /**
     * From API 16 on, the two file-URL access settings follow the same flag; any failure while
     * setting them is logged and reported.
     */
    public void setAllowFileAccess(boolean allowAccess) {
        if (getWebview() != null) {
            getWebview().getSettings().setAllowFileAccess(allowAccess);
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                try {
                    getWebview().getSettings().setAllowFileAccessFromFileURLs(allowAccess);
                    getWebview().getSettings().setAllowUniversalAccessFromFileURLs(allowAccess);
                } catch (Exception e) {
                    ExceptionUtils.logAndReport(e);
                    Logger.logError(TAG, e);
                }
            }
        }
    }

    //set empty layout
    public void setEmptyLayout(boolean shouldEmpty) {
        if (shouldEmpty) {
            if (isEmptyLayout())
                return;
            setIsEmptyLayout(true);

            if (getEmptyPageLayout() == null) {
                return;
            }
            getEmptyPageLayout().setVisibility(View.VISIBLE);
            if (getEmptyPageLayout() instanceof EmptyView) {
                ((EmptyView) getEmptyPageLayout()).setNetError(true);
                ((EmptyView) getEmptyPageLayout()).setTipsClickListener(new NetErrorTipsListener(this));
            }
        } else {
            if (!isEmptyLayout())
                return;
            setIsEmptyLayout(false);
            if (getEmptyPageLayout() == null)
                return;
            getEmptyPageLayout().setVisibility(GONE);
        }
    }

    /**
     * A null configuration is ignored. Otherwise its values are copied into the panel, and the
     * extra pair is stored as first + "||" + second, so "a" and "b" give "a||b" and a null part
     * appears as the text null. Transparency clears both the panel and web view backgrounds (color
     * 0), and the header is hidden only if it is not requested.
     */
    public void setWebViewConfiguration(CommonWebViewConfiguration commonWebViewConfiguration) {
        if (commonWebViewConfiguration == null) {
            return;
        }
        Logger.log(TAG, commonWebViewConfiguration);
        this.webViewConfiguration = commonWebViewConfiguration;
        setFilterToNativePlayer(commonWebViewConfiguration.filterToNativePlayer);
        setADAppName(commonWebViewConfiguration.adAppName);
        setADAppIconUrl(commonWebViewConfiguration.adAppIconUrl);
        setADMonitorExtra(commonWebViewConfiguration.adMonitorExtra);
        setServerId(commonWebViewConfiguration.serverId);
        setPlaysource(commonWebViewConfiguration.playsource);
        setDownLoadApkUrl(commonWebViewConfiguration.downLoadApkUrl);
        setIsCommercial(commonWebViewConfiguration.isCommercial);
        setCatchJSError(commonWebViewConfiguration.catchJSError);
        if (WebContainerManager.getInstance().getDownloadInfo() != null) {
            WebContainerManager.getInstance().getDownloadInfo().extraInfo = commonWebViewConfiguration.extraInfo;
            WebContainerManager.getInstance().getDownloadInfo().extraPair = commonWebViewConfiguration.pairFirst + "||" + commonWebViewConfiguration.pairSecond;
        }
        if (commonWebViewConfiguration.transparentBackground) {
            setBackgroundColor(0);
            if (webview != null) {
                webview.setBackgroundColor(0);
            }
            if (!commonWebViewConfiguration.showHeadView && headView != null) {
                headView.setVisibility(GONE);
            }
        }
    }

    public void setBridgerBundle(JsHandlerRegistryBase bridgerBundle) {
        if (webview != null) {
            webview.setBridgerBundle(bridgerBundle);
        }
    }

    public CommonWebViewConfiguration getWebViewConfiguration() {
        // Never returns null; with no configuration set, it builds a new default configuration on
        // each call.
        return webViewConfiguration == null ? new CommonWebViewConfiguration.Builder().build() : webViewConfiguration;
    }

    /**
     * 加载的url
     *
     */
    public String getURL() {
        return url;
    }

    public boolean getIsValidClick() {
        return isValidClick;
    }

    public String getDownLoadApkUrl() {
        return downLoadApkUrl;
    }

    public void setDownLoadApkUrl(String downLoadApkUrl) {
        this.downLoadApkUrl = downLoadApkUrl;
    }

    public String getCurrentUrl() {
        // Reports what the web view currently shows, which can differ from getURL after redirects
        // or back navigation.
        return getWebview() != null ? getWebview().getUrl() : null;
    }

    public void setCurrentPagerUrl(String currentPagerUrl) {
        this.currentPagerUrl = currentPagerUrl;
    }

    public boolean getCanGoBack() {
        return canGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public GradientProgressView getProgressBar() {
        return progressBar;
    }

    public QYWebviewCore getWebview() {
        // Logs the current reference on every call, then returns it; the result is null after
        // release or before views exist.
        Logger.e(TAG, webview);
        return webview;
    }

    public FileChooserWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public CustomWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setLastPagerUrl(String lastPagerUrl) {
        this.lastPagerUrl = lastPagerUrl;
    }

    public void setIsEmptyLayout(boolean isEmptyLayout) {
        this.isEmptyLayout = isEmptyLayout;
    }

    public void setEmptyPageLayout(RelativeLayout emptyPageLayout) {
        // The argument must be an EmptyView, or the cast throws ClassCastException.
        this.emptyPageLayout = (EmptyView) emptyPageLayout;
    }

    public void setEmptyPageText(TextView emptyPageText) {
        this.emptyPageText = emptyPageText;
    }

    public void setHeadView(TextView headView) {
        this.headView = headView;
    }

    /**
     * Records the page as current and writes a header line naming the URL's host as the page's
     * provider; with no host, the header is cleared. It requires the header view to exist.
     */
    public void setOriginView(String originUrl) {
        setCurrentPagerUrl(originUrl);
        Uri u = Uri.parse(originUrl);
        String originDomain = u != null ? u.getHost() : null;
        String originInfo = (TextUtils.isEmpty(originDomain) ? "" :
                String.format("网页由%1$s提供", originDomain));
        this.getHeadView().setText(originInfo);
    }

    public void setQYWebviewCoreCallback(JsResponder qyWebviewCoreCallback) {
        this.qyWebviewCoreCallback = qyWebviewCoreCallback;
    }

    /**
     * 保存url地址
     */
    public void setURL(String url) {
        // Null is ignored. An empty string is kept locally but not shared, and the script that
        // blanks the page body is also kept out of the shared DownloadTaskInfo URL.
        if (url != null) {
            this.url = url;
            if (WebContainerManager.getInstance().getDownloadInfo() != null && !StringUtils.isEmpty(url) && !url.contains("javascript:try{document.body.innerHTML=\"\";}catch(e){}")) {
                WebContainerManager.getInstance().getDownloadInfo().url = url;
            }

        }
    }

}
