/*
 * Builds device-related requests from the IMdeviceApi service for the current user id and attaches
 * a callback, plus a parser for the info query. Each method then hands the request to the core API
 * and returns the request URL. Results reach the caller only through the supplied callback, never
 * through the return value.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.iface.SetMdeviceCallback;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.parser.MdeviceInfoParser;

import org.json.JSONObject;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.FingerprintHelper;
import account.helper.LoginHelper;
import passport.http.HttpCallback;
import passport.http.HttpRequest;

public class MdeviceApi {
    public static String queryProtectStatus(final HttpCallback<String> callback) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IMdeviceApi.class).getDeviceProtectStatus(UserInfoHelper.getUserId());
        request.setCallback(new DeviceStatusCallback(callback));
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }

    /**
     * The second argument is "25" when the login helper's pending token equals "1" and "24"
     * otherwise; MdeviceUtils.setOrChangeMainDevice2 makes the same choice as an int.
     */
    public static String setMdevice2(String rseatk, String areaCode, String deviceName, final HttpCallback<Void> callback) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IMdeviceApi.class)
                .setMdevice(UserInfoHelper.getUserId(), "1".equals(LoginHelper.getInstance().getPendingToken())? "25" : "24", 1,
                        rseatk, areaCode, deviceName, FingerprintHelper.getFallbackFingerprint());
        // Retries once, while queryProtectStatus and queryMdeviceInfo keep the request defaults.
        request.setRetryCount(1);
        request.setCallback(new SetMdeviceCallback(callback));
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }

    public static String queryMdeviceInfo(final HttpCallback<MdeviceInfo> callback) {
        HttpRequest<MdeviceInfo> request = PassportSdk.getService(IMdeviceApi.class).getMdeviceInfo(UserInfoHelper.getUserId());
        // MdeviceInfoParser returns null unless the code is A00000 and a data object exists, so
        // the callback may receive null.
        request.setParser(new MdeviceInfoParser());
        request.setCallback(callback);
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }
}
