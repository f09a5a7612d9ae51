/*
 * Reads and writes strings in the "base_core_file" preference store, and reads a cloud-control
 * switch for web loading from a JSON string kept under "_NC_WEB_LOAD_URL_LIST".
 */
package org.velreren.basecore.sharedpref;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.velreren.baselib.utils.ExceptionLogger;
import com.iqiyi.snap.common.Logger;

public class CloudConfigUtils {

    /**
     * Returns an empty string when the key is absent.
     */
    public static String getFileString(Context context, String key) {
        return SpUtils.getString(context, key, "", "base_core_file");
    }

    public static void putFileString(Context context, String key, String value) {
        SpUtils.putString(context, key, value, "base_core_file");
    }

    // Disabled only when the "v940" array has a second entry equal to "false".
    public static boolean isCloudWebLoadEnabled(Context context) {
        // A null context or an empty stored value counts as enabled.
        if (context != null && !TextUtils.isEmpty(SpUtils.getString(context, "_NC_WEB_LOAD_URL_LIST", ""))) {
            try {
                JSONObject config = new JSONObject(SpUtils.getString(context, "_NC_WEB_LOAD_URL_LIST", ""));
                // Only the string "false" matches, so a JSON boolean false at index 1 leaves
                // loading enabled.
                if (config.optJSONArray("v940") != null && config.optJSONArray("v940").length() >= 2 && "false".equals(config.optJSONArray("v940").get(1))) {
                    return false;
                }

                Logger.e("CommonUtils", config.optJSONArray("v940"));
            } catch (JSONException e) {
                // Malformed JSON is logged and falls through to true.
                ExceptionLogger.log(e);
            }

            return true;
        } else {
            Logger.d("CommonUtils", "CloudControl value is null");
            return true;
        }
    }
}
