/*
 * Lets the page pick a phone contact. It first stores the activity and responder on the agent.
 * Without contact permission it requests that permission with code 131; with permission it opens
 * the phone contact picker for a result with code 130.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

class ContactPickerHandler implements JsHandlerRegistry.JsHandler {
    final WebViewBridgeAgent hub;

    ContactPickerHandler(WebViewBridgeAgent agent) {
        this.hub = agent;
    }

    @Override
    public void handle(Activity act, QYWebviewCorePanel wvpanel, JSONObject param, JsResponder callback) {
        // These must be stored before either request starts, because the permission reply or
        // picker result is answered later through the agent's stored activity and responder.
        hub.activity = act;
        hub.jsCallback = callback;
        if (ContextCompat.checkSelfPermission(act, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{"android.permission.READ_CONTACTS"}, 131);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            act.startActivityForResult(intent, 130);
        }
    }
}
