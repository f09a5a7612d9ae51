/*
 * Turns a JSON HTTP response into exactly one DeviceListListener call, chosen by the response's
 * code field. Transport errors become onNetworkError.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.mdevice.parser.OnlineDeviceInfoParser;

import org.json.JSONObject;

import passport.http.HttpCallback;

final class DeviceOperationCallback implements HttpCallback<JSONObject> {
    final DeviceListListener listener;

    DeviceOperationCallback(DeviceListListener l) {
        listener = l;
    }

    @Override
    public void onError(Object exception) {
        listener.onNetworkError();
    }

    @Override
    public void onSuccess(JSONObject object) {
        String code = object.optString("code");
        if ("A00000".equals(code)) {
            listener.onSuccess();
        } else if ("P00920".equals(code)) {
            OnlineDeviceInfoParser parser = new OnlineDeviceInfoParser(1);
            listener.onDeviceLimitReached(parser.parseJson(object));
        } else {
            String errorMsg = object.optString("msg");
            listener.onFailure(errorMsg);
        }
    }
}
