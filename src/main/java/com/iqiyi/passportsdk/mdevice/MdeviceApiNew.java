/*
 * Static entry points for device protection. Most methods build a request from IMdeviceApi, fill
 * authcookie with UserInfoHelper.getUserId(), set a parser when the result is a model type, attach
 * the callback and pass the request to PassportSdk.getCoreApi().execute. Results arrive through
 * the callback rather than as return values. getSmsCode instead uses PassportSdk.getPassportApi().
 * getSmsCode and openDeviceProtect wrap the caller's listener before attaching it. The callback
 * must be set before execute runs.
 */
package com.iqiyi.passportsdk.mdevice;

import account.helper.LoginHelper;
import android.support.annotation.Keep;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;
import com.iqiyi.passportsdk.mdevice.parser.MdeviceInfoNewParser;
import com.iqiyi.passportsdk.mdevice.parser.OnlineDeviceInfoParser;

import org.json.JSONObject;

import passport.http.HttpCallback;
import passport.http.HttpRequest;
import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginStateManager;
import app.passport.settings.StringUtils;

@Keep
public class MdeviceApiNew {
    /**
     * deleteDevice and kickDevice pass the literals 29 and 28, which equal
     * SMS_REQUEST_TYPE_DELETE_TRUST and SMS_REQUEST_TYPE_KICK. Changing these constants does not
     * change those calls.
     */
    public static final int SMS_REQUEST_TYPE_ADD = 24;
    public static final int SMS_REQUEST_TYPE_DELETE = 52;
    public static final int SMS_REQUEST_TYPE_DELETE_TRUST = 29;
    public static final int SMS_REQUEST_TYPE_KICK = 28;
    public static final int SMS_REQUEST_TYPE_MODIFY = 25;

    public static void addTrustDevice(String deviceId, String addAgentType, HttpCallback<JSONObject> callback) {
        HttpRequest<JSONObject> req = PassportSdk.getService(IMdeviceApi.class).addTrustDevice(UserInfoHelper.getUserId(), deviceId, addAgentType);
        req.setCallback(callback);
        PassportSdk.getCoreApi().execute(req);
    }

    public static void closeDeviceProtect(HttpCallback<JSONObject> callback) {
        HttpRequest<JSONObject> httpRequest = PassportSdk.getService(IMdeviceApi.class).closeDeviceProtectNew(UserInfoHelper.getUserId());
        httpRequest.setCallback(callback);
        PassportSdk.getCoreApi().execute(httpRequest);
    }

    public static void deleteDevice(String delDeviceId, String authCode, String phoneNo, String areaCode, HttpCallback<JSONObject> callback) {
        // The interface order is (serviceId, requestType, authcookie, id, areaCode, phone,
        // authCode), so this method's arguments are reordered here, not passed straight through.
        HttpRequest<JSONObject> deleteDeviceNew = PassportSdk.getService(IMdeviceApi.class).deleteDeviceNew(1, 29, UserInfoHelper.getUserId(), delDeviceId, areaCode, phoneNo, authCode);
        deleteDeviceNew.setCallback(callback);
        PassportSdk.getCoreApi().execute(deleteDeviceNew);
    }

    public static void getMdeviceInfo(HttpCallback<MdeviceInfoNew> callback) {
        HttpRequest<MdeviceInfoNew> req = PassportSdk.getService(IMdeviceApi.class).getMdeviceInfoNew(UserInfoHelper.getUserId());
        // The parser converts the raw response into MdeviceInfoNew before the callback receives
        // it.
        req.setParser(new MdeviceInfoNewParser());
        req.setCallback(callback);
        PassportSdk.getCoreApi().execute(req);
    }

    public static void getOnlineDevice(HttpCallback<OnlineDeviceInfoNew> callback) {
        HttpRequest<OnlineDeviceInfoNew> req = PassportSdk.getService(IMdeviceApi.class).getOnlineDevice(UserInfoHelper.getUserId());
        req.setParser(new OnlineDeviceInfoParser());
        req.setCallback(callback);
        PassportSdk.getCoreApi().execute(req);
    }

    public static void getOnlineDeviceDetail(String qDeviceId, HttpCallback<OnlineDeviceInfoNew> callback) {
        // The literal 1 fills show_playing_device for every detail request.
        HttpRequest<OnlineDeviceInfoNew> req = PassportSdk.getService(IMdeviceApi.class).getOnlineDetail(UserInfoHelper.getUserId(), qDeviceId, 1);
        req.setParser(new OnlineDeviceInfoParser());
        req.setCallback(callback);
        PassportSdk.getCoreApi().execute(req);
    }

    public static void getOnlineTrust(HttpCallback<JSONObject> callback) {
        HttpRequest<JSONObject> httpRequest = PassportSdk.getService(IMdeviceApi.class).getOnlineTrust(UserInfoHelper.getUserId());
        httpRequest.setCallback(callback);
        PassportSdk.getCoreApi().execute(httpRequest);
    }

    public static void getSmsCode(int reqType, String authCode, String verifyKey, String verifyCode, HttpCallback<JSONObject> callback) {
        // A logged-out user sends an empty user id, and an account without a bound phone sends an
        // empty phone.
        String userId = PassportSdk.isLoggedIn() ? UserInfoHelper.getUserId() : "";
        String phone = LoginStateManager.getInstance().isPhoneBound() ? LoginStateManager.getInstance().getPhone() : "";
        // The auth code is encrypted before it leaves the device, and the fixed "1" is always
        // passed in the fourth position.
        String signCode = StringUtils.encrypt(authCode);
        HttpRequest<JSONObject> request = PassportSdk.getPassportApi().getSmsCodeWithVcode(reqType, signCode, verifyKey, "1", userId, verifyCode, phone);
        // The caller's callback is wrapped in ProtectStatusCallback, so it receives that adapter's
        // result rather than the raw JSON.
        request.setCallback(new ProtectStatusCallback(callback));
        PassportSdk.getCoreApi().execute(request);
    }

    public static void getTrustDevice(HttpCallback<OnlineDeviceInfoNew> callback) {
        HttpRequest<OnlineDeviceInfoNew> req = PassportSdk.getService(IMdeviceApi.class).getTrustDeviceNew(UserInfoHelper.getUserId());
        req.setParser(new OnlineDeviceInfoParser());
        req.setCallback(callback);
        PassportSdk.getCoreApi().execute(req);
    }

    public static void initTrustDevice(String deviceId, HttpCallback<JSONObject> callback) {
        HttpRequest<JSONObject> req = PassportSdk.getService(IMdeviceApi.class).initTrustDevice(UserInfoHelper.getUserId(), deviceId);
        req.setCallback(callback);
        PassportSdk.getCoreApi().execute(req);
    }

    public static void kickDevice(String kickDeviceId, int kickAgentType, String authCode, String phoneNo, String areaCode, HttpCallback<JSONObject> callback) {
        // As in deleteDevice, the parameter order (authCode, phoneNo, areaCode) is rearranged to
        // match the interface's order (areaCode, phoneNo, authCode).
        HttpRequest<JSONObject> kickDevice = PassportSdk.getService(IMdeviceApi.class).kickDevice(1, 28, UserInfoHelper.getUserId(), kickDeviceId, kickAgentType, areaCode, phoneNo, authCode);
        kickDevice.setCallback(callback);
        PassportSdk.getCoreApi().execute(kickDevice);
    }

    public static void openDeviceProtect(DeviceListListener callback) {
        HttpRequest<JSONObject> httpRequest = PassportSdk.getService(IMdeviceApi.class).openDeviceProtect(UserInfoHelper.getUserId());
        // The listener takes a DeviceListListener, so the JSON response passes through
        // DeviceOperationCallback before it reaches the caller.
        httpRequest.setCallback(new DeviceOperationCallback(callback));
        PassportSdk.getCoreApi().execute(httpRequest);
    }

    public static void setMdevice(int trust, String areaCode, String authCode, String phoneNo, HttpCallback<JSONObject> callback) {
        // For example, setMdevice(24, areaCode, code, phone, cb) sends requestType 24 and
        // serviceId 1; trust is passed through unchanged.
        HttpRequest<JSONObject> req = PassportSdk.getService(IMdeviceApi.class).setMdeviceNew(UserInfoHelper.getUserId(), trust, 1, areaCode, authCode, phoneNo);
        req.setCallback(callback);
        PassportSdk.getCoreApi().execute(req);
    }

    public static void unbindMdevice(int trust, String areaCode, String authCode, String cellphoneNumber, HttpCallback<JSONObject> callback) {
        HttpRequest<JSONObject> unbindMdeviceNew = PassportSdk.getService(IMdeviceApi.class).unbindMdeviceNew(UserInfoHelper.getUserId(), trust, 1, areaCode, authCode, cellphoneNumber);
        unbindMdeviceNew.setCallback(callback);
        PassportSdk.getCoreApi().execute(unbindMdeviceNew);
    }
}
