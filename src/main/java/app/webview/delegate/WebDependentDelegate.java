/*
 * Implements the web container's Android-side hooks, mostly by reading flags and lists from shared
 * preferences on every call instead of caching them. URL checks take two routes: shouldOverrideUrl
 * compares the query-stripped URL with a JSON black list, and isBlockedUrl matches the URL host
 * against a comma-separated domain white list. It also creates the share callback for a panel,
 * saves images to the gallery through ImageSaveCallback, passes destroy and activity results to
 * the bridge agent, and builds a user-agent suffix. themeConfig stays null until reload fills it,
 * and getDataStore returns it unchanged.
 */
package app.webview.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.ads.WebUrlBuilder;
import app.web.container.ActionCallback;
import app.web.container.WebViewDelegate;
import app.webview.model.ThemeConfig;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.commonwebview.WebViewBridgeAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.snap.utils.RomUtil;
import com.velreren.baselib.utils.StringUtils;

import com.iqiyi.snap.common.Logger;
import app.identity.DeviceIdentity;

import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.image.ImageLoader;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.widget.commonwebview.ShareCallback;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 依赖Android环境的Web容器代理
 */
public class WebDependentDelegate implements WebViewDelegate {
    /** 全局配置缓存 */
    public ThemeConfig themeConfig = null;

    /**
     * 匹配当前url是否在接口列表中
     *
     * @param url       接口地址
     * @param jsonArray 待匹配地址数组
     * @return true 在地址列表中，false不在
     */
    private boolean isInList(String url, JSONArray jsonArray) {
        // A null URL or null list gives no match. An entry must equal the URL up to the first '?';
        // for example, a/b?x=1 matches an entry a/b.
        if (jsonArray == null || url == null) return false;
        for (int i = 0; i < jsonArray.length(); i++) {
            // The strip runs on every pass, but after the first pass no '?' is left, so the URL
            // stays the same.
            int index = url.contains("?") ? url.indexOf("?") : url.length();
            url = url.substring(0, index);
            if (TextUtils.equals(url, jsonArray.optString(i))) return true;
        }
        return false;
    }

    /**
     * 获取可调native接口地址白名单列表
     */
    private String[] getNativeApiWhiteList() {
        // Reads the webview_sp file first and falls back to the default preference file; when both
        // are empty it returns null, which isBlockedUrl treats as no list.
        String result = SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_NATIVE_API_WHITE_LIST", "", "webview_sp");
        if (StringUtils.isEmpty(result)) {
            result = SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_NATIVE_API_WHITE_LIST", "");
            if (StringUtils.isEmpty(result)) {
                return null;
            }
        }
        try {
            return result.split(",");
        } catch (PatternSyntaxException e) {
            return null;
        }
    }

    /**
     * 获取接口地址黑名单列表
     */
    private JSONArray getNativeApiBlackList() {
        try {
            String result = SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_NATIVE_API_BLACK_LIST", "", "webview_sp");
            if (StringUtils.isEmpty(result)) {
                result = SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_NATIVE_API_BLACK_LIST", "");
                if (StringUtils.isEmpty(result)) {
                    return null;
                }
            }
            // Expects an object holding a "blacklist" array. A missing key gives null, and
            // malformed JSON is printed and also gives null.
            JSONObject data = new JSONObject(result);
            return data.optJSONArray("blacklist");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getShareTitle(Context appContext) {
        return SpUtils.getString(appContext, "webViewTauthCookie", "", "apm_policy");
    }

    @Override
    public ShareCallback getWebViewBridge(QYWebviewCorePanel panel) {
        return new ShareActionListener(this, panel);
    }

    @Override
    public boolean isFullScreen() {
        // True only when the stored value is exactly "1"; a missing value or any other value gives
        // false.
        return TextUtils.equals("1", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_OFFLINE", "", "webview_sp"));
    }

    @Override
    public boolean handleUrl(Activity activity, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return isInList(url, getNativeApiBlackList());
    }

    @Override
    public String getCurrentUrl() {
        // Sends the passport module a request with code 102 and casts the answer to String, so an
        // answer of any other type throws ClassCastException.
        return (String) ModuleManager.getInstance().getPassportModule()
                .getDataFromModule(PassportExBean.obtain(102));
    }

    @Override
    public String getShareUrl(Context appContext) {
        return SpUtils.getString(appContext, "DOWNLOAD_REMIND_INTERVAL", "", "webview_sp");
    }

    @Override
    public String getCacheKey(String url) {
        // A URL containing this host string anywhere comes back unchanged; WebUrlBuilder rewrites
        // every other URL.
        if (url.contains("www.streamplus.example")) return url;
        return WebUrlBuilder.buildWebUrl(DeviceIdentity.getAppContext(), url);
    }

    @Override
    public int getOrientation(Context appContext) {
        // Returns 0 when the key is absent.
        return SpUtils.getInt(appContext, "SP_KEY_WEBVIEW_OPTIMIZE", 0, "webview_sp");
    }

    @Override
    public boolean isDestroyed() {

        // Reads the same flag twice, once to log its raw value and once to test it; only "1" gives
        // true.
        Logger.logValues("QYWebDependentDelegateImp", "value", "" + SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_CONVERT_NATIVE_VIDEO", "", "webview_sp"));
        return TextUtils.equals("1", SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_CONVERT_NATIVE_VIDEO", "", "webview_sp"));
    }

    @Override
    public boolean isBlockedUrl(String url) {
        // True when the host equals or falls under any white-list domain. A URL without a host, or
        // no stored list, gives false, and the list is read from preferences again for the loop.
        String host = Uri.parse(url).getHost();
        if (StringUtils.isEmpty(host) || getNativeApiWhiteList() == null) {
            return false;
        }

        for (String item : getNativeApiWhiteList()) {
            if (isHostInDomain(host, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断host是否为指定域名或其子域名
     */
    private static boolean isHostInDomain(String host, String domain) {
        // Empty entries, such as the one between two adjacent commas in the stored list, never
        // match.
        if (StringUtils.isEmpty(domain)) {
            return false;
        }
        // A leading dot matches subdomains and the bare domain, so .example.com matches
        // a.example.com and example.com.
        if (domain.startsWith(".")) {
            return host.endsWith(domain) || host.equals(domain.substring(1));
        }
        // Without a leading dot the host must equal the domain or end with a dot plus the domain,
        // so example.com matches a.example.com but not notexample.com.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private int webviewOptimizeLevel;

    @Override
    public int getLoadProgress() {
        return webviewOptimizeLevel;
    }

    @Override
    public String getAppName(Context appContext) {
        return RomUtil.getAppLabel(appContext);
    }

    @Override
    public void setCurrentUrl(String url) {
        if (url == null) return;
        // A null URL is ignored. Otherwise the image is loaded, and on success ImageSaveCallback
        // inserts it into the gallery.
        ImageLoader.loadImage(DeviceIdentity.getAppContext(), url, new ImageSaveCallback(this), true);
    }

    @Override
    public void destroy() {
        WebViewBridgeAgent.getInstance().onDestroy();
    }

    private ActionCallback dialogCallback;

    /**
     * 重置全局配置
     */
    @Override
    public void reload() {
        // Replaces any earlier config with a fresh one on every call, so earlier edits to it are
        // lost; the values are the same as ThemeConfig.createDefault.
        themeConfig = new ThemeConfig();
        themeConfig.backgroundColor = "#f5f5f5";
        themeConfig.progressColor = "#23D41E";
        themeConfig.textColor = "#333333";
        themeConfig.titleColor = "#FFFFFF";
        themeConfig.textSize = 15;
    }

    /**
     * 获取user-agent信息
     */
    @Override
    public String getPageId() {
        // Turns the underscores into dots to get a package name; the product id depends on whether
        // the running app's package equals it.
        String packageName = "com_velreren_video".replaceAll("_", ".");
        String currentProductId = DeviceIdentity.getAppContext().getPackageName().equals(packageName) ? "videohub" : "streamplus";
        StringBuffer sb = new StringBuffer();
        try {
            String pkName = DeviceIdentity.getAppContext().getPackageName();
            String versionName = DeviceIdentity.getAppContext().getPackageManager().getPackageInfo(pkName, 0).versionName;
            // Each token starts with a space, so the result has the form " App/id Version/name".
            sb.append(" ");
            sb.append("VideohubApp/");
            sb.append(currentProductId);


            sb.append(" ");
            sb.append("VideohubVersion/");
            sb.append(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws before anything is appended, so in this case the method
            // returns an empty string.
            Logger.logException("QYWebDependentDelegateImp", e);
        }
        return sb.toString();
    }

    @Override
    public ThemeConfig getDataStore() {
        return themeConfig;
    }

    @Override
    public ActionCallback getDialogCallback() {
        return dialogCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebViewBridgeAgent.getInstance().onActivityResultHandle(requestCode, resultCode, data);
    }

}
