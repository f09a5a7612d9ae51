/*
 * Holds cloud-control switches for web loading and opens either the online service page or a
 * common web view through the activity router. A single lazily created instance reads its flags
 * once from the webview_sp preferences during construction. startOnlineService picks its route
 * from the new-service flag. openWebView converts a WebViewConfiguration and passes it as an
 * intent parameter. The shorter overloads fill in defaults: flags -1 means none, and
 * start-for-result is off.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import java.util.Random;

import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.sharedpref.CloudConfigUtils;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class CommonWebViewHelper {

    private static final String TAG = "CommonWebViewHelper";

    /**
     * Cleared only when the first v940 entry is the string "false".
     */
    private boolean enabled = true;
    private boolean useNewOnlineService = true;
    /**
     * False only when the first v970 entry is the string "false".
     */
    private boolean commonWebViewEnabled = true;
    /**
     * Set to nextDouble scaled by sampleRate. It is 0.0 when sampleRate is 0, and lies in (-1, 0]
     * when sampleRate is -1.
     */
    private Double randomScore = 0.0;
    /**
     * Stays 0 when no cloud value is stored. Becomes -1 when the stored JSON has no v960 array or
     * its first entry is not numeric.
     */
    private int sampleRate = 0;
    private JSONArray cloudFlags;

    /**
     * loadCloudControl must run first, because the random score is scaled by the rate it loads.
     */
    private CommonWebViewHelper() {
        loadCloudControl();
        randomScore = new Random().nextDouble() * sampleRate;
    }

    /**
     * Returns the first element as an int, or -1 when the array is null or that element is missing
     * or not numeric.
     */
    private int parseIntFlag(JSONArray ja) {
        if (ja != null) {
            Logger.debug(TAG, "i=" + ja.optInt(0, -1));
            return ja.optInt(0, -1);
        }
        return -1;
    }

    public static CommonWebViewHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * ensures it is built once.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final CommonWebViewHelper INSTANCE = new CommonWebViewHelper();
    }

    /**
     * Reads the _NC_WEB_LOAD_URL_LIST JSON string. useNewOnlineService is set before parsing, and
     * an empty string leaves the other flags at their defaults. For example,
     * {"v940":["false"],"v960":[5]} gives enabled false, sampleRate 5 and commonWebViewEnabled
     * true.
     */
    private void loadCloudControl() {
        useNewOnlineService = CloudConfigUtils.isCloudWebLoadEnabled(DeviceIdentity.getAppContext());
        String cloudValues = SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_LOAD_URL_LIST", "", "webview_sp");
        if (!TextUtils.isEmpty(cloudValues)) {
            try {
                JSONObject jsonObj = new JSONObject(SpUtils.getString(DeviceIdentity.getAppContext(), "_NC_WEB_LOAD_URL_LIST", "", "webview_sp"));
                cloudFlags = jsonObj.optJSONArray("v940");
                // get(0) throws JSONException on an empty v940 array, which is caught and skips
                // the v960 and v970 reads.
                if (cloudFlags != null && "false".equals(cloudFlags.get(0))) {
                    enabled = false;
                }
                sampleRate = parseIntFlag(jsonObj.optJSONArray("v960"));
                commonWebViewEnabled = isFlagEnabled(jsonObj.optJSONArray("v970"));
                Logger.error(TAG, cloudFlags);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            Logger.debug(TAG, "CloudControl value is null");
        }
    }

    /**
     * Only a first element equal to the string "false" disables the flag. A JSON boolean false or
     * a null array leaves it true.
     */
    private boolean isFlagEnabled(JSONArray arr) {
        return !(arr != null && "false".equals(arr.opt(0)));
    }

    /**
     * Uses the new online service route unless the cloud switch turned it off. params is the
     * parameter key and extra its value, and flags -1 leaves the intent flags unset.
     */
    public void startOnlineService(Context context, int flags, String params, String extra) {
        QYIntent qyIntent;
        if (!useNewOnlineService) {
            qyIntent = new QYIntent("iqiyi://router/online_service");
        } else {
            qyIntent = new QYIntent("iqiyi://router/online_service_new");
        }
        if (!TextUtils.isEmpty(params)) {
            qyIntent.withParams(params, extra);
        }
        if (flags != -1) {
            qyIntent.withFlags(flags);
        }
        ActivityRouter.getInstance().start(context, qyIntent);
    }

    public void startOnlineService(Context context, String params, String extra) {
        startOnlineService(context, -1, params, extra);
    }

    public void openWebView(Context context, WebViewConfiguration webViewConfiguration) {
        openWebView(context, webViewConfiguration, -1);
    }

    public void openWebView(Context context, WebViewConfiguration webViewConfiguration, int flags) {
        // Defaults are no start-for-result, request code -16 (applied only when start-for-result
        // is on) and no extra parameter.
        openWebView(context, webViewConfiguration, flags, false, -16, null, null);
    }

    public void openWebView(Context context, WebViewConfiguration webViewConfiguration, int flags, boolean isStartForResult, int requestCode, String extraArgs, String extraDataStr) {
        Logger.error(TAG, webViewConfiguration);
        CommonWebViewConfiguration open = WebViewConfigConverter.toCommonConfig(webViewConfiguration);

        Logger.error(TAG, open);
        QYIntent intent = new QYIntent("iqiyi://router/common_webview");
        intent.withParams("_$$_navigation", open);
        if (!TextUtils.isEmpty(extraArgs)) {
            intent.withParams(extraArgs, extraDataStr);
        }
        if (flags != -1) {
            intent.withFlags(flags);
        }
        if (isStartForResult) {
            intent.setRequestCode(requestCode);
        }
        // Start-for-result needs an Activity. With any other context the intent is started
        // normally, even though a request code was set.
        if (context instanceof Activity && isStartForResult) {
            ActivityRouter.getInstance().startForResult((Activity) context, intent, null);
        } else {
            ActivityRouter.getInstance().start(context, intent);
        }
    }
}
