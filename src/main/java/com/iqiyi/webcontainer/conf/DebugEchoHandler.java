/*
 * Echoes a JS call's parameters back to the caller. Each key of params is copied as a string into
 * a map, a fixed "desc" entry is added, and the map is sent through the responder as a success
 * result.
 */
package com.iqiyi.webcontainer.conf;

import android.app.Activity;
import android.util.Log;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class DebugEchoHandler implements JsHandlerRegistry.JsHandler {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsResponder responder) {
        JsResponder result = responder;
        Log.v("debug tools","called ");
        HashMap map = new HashMap<>();
        try {
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                // If getString throws, copying stops, but the partial map is still sent with the
                // desc entry.
                map.put(key, params.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Overwrites any incoming "desc" parameter.
        map.put("desc","echo 你的参数");
        result.sendResult(map,true);
    }
}
