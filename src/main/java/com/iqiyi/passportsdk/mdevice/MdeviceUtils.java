/*
 * Helpers for replacing the bound phone, setting or changing the main device, and checking the
 * cached device-protection state. The two request methods build calls on the passport services
 * with the current user id and send them through the core API. The checks read the MdeviceInfoNew
 * cached in MdeviceInfoHolder, so they report false until that model has been set.
 */
package com.iqiyi.passportsdk.mdevice;

import android.text.TextUtils;

import com.iqiyi.passportsdk.login.LoginService;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;

import org.json.JSONObject;

import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import app.passport.settings.FingerprintHelper;
import passport.module.AccountState;
import account.helper.LoginCallback;
import account.helper.LoginHelper;
import account.helper.SecureLoginCallback;
import passport.http.HttpRequest;

public class MdeviceUtils {
    public static String replacePhone2(boolean isNew, String areaCode, String seatToken, String phone, SecureLoginCallback listener) {
        String oldPhone;
        String token = LoginHelper.getInstance().getCookieToken();
        // A new-phone request, or one with no cookie token, sends an empty token and oldPhone "1".
        // Otherwise it sends the cookie token and an empty oldPhone; for example, isNew false with
        // token "abc" sends ("abc", "").
        if (isNew || TextUtils.isEmpty(token)) {
            token = "";
            oldPhone = "1";
        } else {
            oldPhone = "";
        }

        HttpRequest<JSONObject> request = PassportSdk.getService(IPassportExtraApi.class).replacePhone(UserInfoHelper.getUserId(), areaCode, seatToken,
                phone, "1", token, oldPhone, FingerprintHelper.getFallbackFingerprint());
        // The callback keeps the requested phone so it can write that number into the user info
        // once the server returns A00000.
        request.setCallback(new ReplacePhoneCallback(phone, listener));
        PassportSdk.getCoreApi().execute(request);
        return request.getUrl();
    }

    public static void setOrChangeMainDevice2(final String deviceId, final LoginCallback listener) {
        HttpRequest<JSONObject> request = PassportSdk.getService(IMdeviceApi.class).setOrChangeMainDevice(LoginHelper.getInstance().getVerifyKey(), deviceId,
                LoginService.getInstance().getAccountName(), UserInfoHelper.getUserId(), "1".equals(LoginHelper.getInstance().getPendingToken()) ? 25 : 24, "1");
        // Five-second timeout and no retries. The result goes to AccountUpdateCallback, which
        // wraps the listener.
        request.setTimeout(5000);
        request.setRetryCount(0);
        request.setCallback(new LoginHelper.AccountUpdateCallback(listener));
        PassportSdk.getCoreApi().execute(request);
    }

    public static boolean isProtectEnabled() {
        MdeviceInfoNew info = MdeviceInfoHolder.getInstance().getMdeviceInfoNew();
        if (info == null) {
            return false;
        }

        // Requires both the TV-login flag and a combined status of exactly 1; any other status,
        // such as 0 or 2, gives false.
        return AccountState.isTvLoginAllowed() && MdeviceInfoHolder.getInstance().getMdeviceInfoNew().getCombinedStatus() == 1;
    }

    public static boolean isLockEnabled() {
        MdeviceInfoNew info = MdeviceInfoHolder.getInstance().getMdeviceInfoNew();
        if (info == null) {
            return false;
        }

        // Same as isProtectEnabled, except that the account check is isTvPlatform.
        return AccountState.isTvPlatform() && MdeviceInfoHolder.getInstance().getMdeviceInfoNew().getCombinedStatus() == 1;
    }
}
