/*
 * Decides from a JSON config stored in shared preferences whether a URL or one of two named
 * features should be intercepted. The config is read once, when the lazily built singleton is
 * created. It becomes two flags plus a URL list, and shouldIntercept then answers from that state
 * without reading preferences again. A random bucket drawn at creation gates one of the flags for
 * the life of the process.
 */
package org.velreren.basecore.widget.commonwebview.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.sharedpref.SpUtils;
import com.iqiyi.snap.common.Logger;

public class CommonWebViewHelper {
    /**
     * Overwritten on every getInstance call, but loadCloudConfig reads only the value present when
     * the singleton is first built.
     */
    private static Context appContext;
    private JSONArray cloudConfig;
    private boolean scanEnabled = false;
    private boolean interceptJsSdk = false;
    private int bucket = 0;

    /**
     * The holder class is initialized on the first access to its field, which happens after
     * appContext is assigned, so the first caller's context is the one the config is read from.
     */
    public static CommonWebViewHelper getInstance(Context context) {
        appContext = context;
        return InstanceHolder.instance;
    }

    private CommonWebViewHelper() {
        // Picks a bucket from 0 to 99 once per instance; loadCloudConfig compares it with the
        // threshold from getThreshold.
        bucket = new Random().nextInt(100);
        Logger.e("CommonWebViewHelper", bucket);
        loadCloudConfig();
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final CommonWebViewHelper instance = new CommonWebViewHelper();
    }

    private void loadCloudConfig() {
        // An empty or absent stored value leaves both flags false and cloudConfig null, so
        // shouldIntercept then returns false for every URL.
        if (!TextUtils.isEmpty(SpUtils.getString(appContext, "_NC_WEB_LOAD_URL_LIST", "", "webview_sp"))) {
            try {
                // Keeps only the array under key v930. A missing or non-array value gives null
                // through optJSONArray.
                cloudConfig = new JSONObject(
                        SpUtils.getString(appContext, "_NC_WEB_LOAD_URL_LIST", "", "webview_sp")
                ).optJSONArray("v930");
                if (cloudConfig != null) {
                    if (cloudConfig.length() > 1 && "true".equals(cloudConfig.opt(0))) {
                        scanEnabled = true;
                    }
                    if (cloudConfig.length() > 2 && "1".equals(cloudConfig.opt(1)) && bucket < getThreshold()) {
                        interceptJsSdk = true;
                        Logger.d("CommonWebViewHelper", "isInterceptJSSDK=" + interceptJsSdk);
                    }
                }
                Logger.e("CommonWebViewHelper", cloudConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.d("CommonWebViewHelper", "CloudControl value is null");
        }
    }

    private int getThreshold() {
        // Reads a threshold only when the array has at least four entries. Otherwise it returns
        // -1, which no bucket from 0 to 99 is below. optInt gives 0 when the entry is not a
        // number.
        if (cloudConfig.length() > 3) {
            Logger.d("CommonWebViewHelper", "i=" + cloudConfig.optInt(2, 0));
            return cloudConfig.optInt(2);
        }
        return -1;
    }

    /**
     * The exact strings scan and interceptJSSDK act as keys for the two flags; any other value is
     * treated as a URL.
     */
    public boolean shouldIntercept(String url) {
        if (url != null) {
            if (url.equals("scan")) {
                return scanEnabled;
            } else if (url.equals("interceptJSSDK")) {
                Logger.e("CommonWebViewHelper", interceptJsSdk);
                return interceptJsSdk;
            } else {
                if (url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
                if (cloudConfig != null) {
                    // Matching starts at index 1, so index 0 is never compared. It uses
                    // String.equals on the raw entry, so only string entries equal to the stripped
                    // URL return true.
                    for (int i = 1; i < cloudConfig.length(); i++) {
                        try {
                            if (url.equals(cloudConfig.get(i))) {
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }
}
