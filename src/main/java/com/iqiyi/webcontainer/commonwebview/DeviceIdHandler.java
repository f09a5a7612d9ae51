/*
 * JS bridge handler that posts the device id and its AES-encrypted form, wrapped with status 1.
 * The params are not read.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.security.crypto.AesUtils;

import app.identity.DeviceIdentity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** Posts the device-id (plain and encrypted) as a JSON object. */
final class DeviceIdHandler implements JsHandlerRegistry.JsHandler
{
    private final WebViewBridgeAgent owner;

    DeviceIdHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        List<String> keys = Arrays.asList("deviceId", "encryptDeviceId");
        // Both values come from fresh DeviceIdentity lookups, apart from the owner's qiyiId and
        // encrypt fields that DeviceInfoHandler caches. fromLists pairs keys and values by list
        // position.
        List<String> values = Arrays.asList(DeviceIdentity.getQiyiIdV2(context),
                AesUtils.encrypt(DeviceIdentity.getQiyiIdV2(context)));
        callback.sendResultViaPost(owner.buildDataResult(JsonUtils.fromLists(keys, values), 1), true);
    }
}
