/*
 * Bridge handler for the settings list. An "edit" request is applied later on the main thread by
 * EditSwitchRunnable, and a "query" request returns the stored settings as a JSON array string.
 */
package com.iqiyi.webcontainer.conf;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SwitchListHandler implements BridgeRegistry.BridgeHandler {

    @Override
    public String handle(final String js) {
        final String ARG_KEY = "message";

        try {
            JSONObject settings = new JSONObject(js);
            // An edit request falls through and returns null at once, because the save only
            // happens later on the main thread.
            boolean isEdit = TextUtils.equals(settings.optString(ARG_KEY, ""), "edit");
            if (isEdit) {
                final Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.post(new EditSwitchRunnable(this, settings, js));
            }
            boolean isQuery = TextUtils.equals(settings.optString(ARG_KEY, ""), "query");
            if (isQuery) {
                return WebDebugSettings.querySettings();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached for edit requests, unknown messages and malformed JSON.
        return null;
    }
}
