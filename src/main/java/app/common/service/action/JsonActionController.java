package app.common.service.action;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.iqiyi.snap.common.Logger;

/**
 * Runs an action that a web page describes in JSON: opens the link it names ("url"), or else the
 * app store page of the app it names ("packageName"), in the app that handles it. A page without
 * either, or JSON that does not parse, does nothing.
 */
public class JsonActionController {

    private static final String TAG = "JsonActionController";

    private final Context context;

    public JsonActionController(Context context) {
        this.context = context;
    }

    public void execute(String json) {
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject action;
        try {
            action = new JSONObject(json);
        } catch (JSONException e) {
            Logger.debug(TAG, "bad action json: " + json);
            return;
        }
        String url = action.optString("url");
        if (TextUtils.isEmpty(url)) {
            String packageName = action.optString("packageName");
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            url = "market://details?id=" + packageName;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.debug(TAG, "no app opens " + url);
        }
    }
}
