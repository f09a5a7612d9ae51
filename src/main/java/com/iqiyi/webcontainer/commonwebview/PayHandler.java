/*
 * JS bridge handler that records the page's fv value and then takes one of two paths. It either
 * launches a wallet activity inside this app's package or sends a code-100 pay bean carrying fr
 * and fc to the pay module. No result is posted to the page.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.ads.AdCupidTracker;

import org.json.JSONObject;
import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/** Records the fv param, then opens the wallet activity or hands the fr/fc params to the
 * pay module. */
final class PayHandler implements JsHandlerRegistry.JsHandler {
    private final WebViewBridgeAgent owner;

    PayHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        // Null params return before anything is recorded.
        if (params == null)
            return;

        AdCupidTracker.recordFv(params.optString("fv", ""));

        String page = params.optString("page", "");
        // Only the exact string wallet opens the activity. A missing page key defaults to an empty
        // string and goes to the pay module.
        if (page.equals("wallet"))
        {
            Intent intent = new Intent();
            // The component pairs this app's own package name with a fixed class name, so the
            // activity must be declared in the same package.
            intent.setComponent(new ComponentName(context.getPackageName(), "com.velreren.wallet.MyWalletActivity"));
            context.startActivity(intent);
        }
        else
        {
            ICommunication cm = ModuleManager.getInstance().getPayModule();
            PayExBean e = PayExBean.obtain(100);
            // extraInfo is set empty and isChecked false on every request. A missing fr or fc is
            // sent as an empty string.
            e.extraInfo = "";
            e.isChecked = false;
            e.fr = params.optString("fr", "");
            e.fc = params.optString("fc", "");
            cm.sendDataToModule(e);
        }
    }
}
