/*
 * JS bridge handler that gathers device identifiers plus app and network details into one JSON
 * object and posts it with status 1. When the passport module reports a logged-in user with a
 * login response, it also adds a nested user block. The device id and its encrypted form are
 * computed once and cached on the shared owner. A JSONException stops the filling part way, but
 * the partly filled object is still posted.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;
import com.iqiyi.webcontainer.webview.JsResponder;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.app.AppVersionUtils;
import com.velreren.security.crypto.AesUtils;

import com.iqiyi.snap.common.Logger;
import app.identity.DeviceIdentity;
import device.identity.PackageChecks;
import device.identity.DeviceIdProvider;
import app.ads.PassportHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

/** Builds a JSON object describing the device and, when logged in, the user, and posts it
 * back via {@code buildDataResult(json, 1)}. */
final class DeviceInfoHandler implements JsHandlerRegistry.JsHandler
{
    private final WebViewBridgeAgent owner;

    DeviceInfoHandler(WebViewBridgeAgent owner) { this.owner = owner; }

    @Override
    public void handle(Activity context, QYWebviewCorePanel corePanel, JSONObject params, JsResponder callback)
    {
        // A null activity returns with no reply, since every id lookup below needs a context.
        if (context == null)
            return;

        JSONObject json = new JSONObject();
        JSONObject jsonBody = new JSONObject();

        // Lazy cache on the shared owner: the first call fills qiyiId, and encrypt is derived from
        // that cached value. Later calls reuse both unless something else clears the fields.
        if (owner.qiyiId == null)
        {
            owner.qiyiId = DeviceIdentity.getQiyiIdV2(context);
        }
        if (owner.encrypt == null)
        {
            owner.encrypt = AesUtils.encrypt(owner.qiyiId);
        }
        try
        {
            boolean isLogin = false;
            UserInfo curUser = null;

            // A null passport module leaves isLogin false. The user block is then skipped, and
            // only device fields are sent.
            ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
            if (passportModule != null)
            {
                isLogin = (boolean) passportModule.getDataFromModule(PassportExBean.obtain(100));
            }
            if (isLogin)
            {
                curUser = PassportHelper.getCurrentUser();
                UserInfo.LoginResponse response =  curUser.getLoginResponse();
                // When the login response is null, no user keys or P0000x keys are added, and the
                // result carries device fields only.
                if (response != null) {
                    // uid is written under both uid and pru, and uname under user_name, nickname
                    // and pnickname.
                    jsonBody.put("uid", response.getUid());
                    jsonBody.put("user_name", response.uname);
                    jsonBody.put("tel", response.avatar);
                    jsonBody.put("birth", response.marriage);
                    jsonBody.put("cityId", response.city);
                    jsonBody.put("provinceId", response.province);
                    jsonBody.put("email", response.region);
                    jsonBody.put("nickname", response.uname);
                    jsonBody.put("pru", response.getUid());
                    jsonBody.put("type", response.accountType);
                    jsonBody.put("pnickname", response.uname);
                    jsonBody.put("env", "false");
                    jsonBody.put("icon", response.icon);
                    jsonBody.put("gender", response.company);
                    jsonBody.put("isvip", PassportHelper.isAuthorized());
                    jsonBody.put("vipTypes", owner.getPassportInfo());
                    // viplevel is added only when a vip object is present, so readers of the
                    // result must treat it as optional.
                    if (response.vip != null) {
                        jsonBody.put("viplevel", response.vip.level);
                    }

                    // The user block nests under P00002, beside the cookie value and uid at the
                    // top level.
                    json.put("P00001", response.cookieQencry);
                    json.put("P00002", jsonBody);
                    json.put("P00003", response.getUid());
                }
            }

            // The package check picks one of two fixed type strings. deviceType is always the
            // literal GPhone.
            json.put("type", PackageChecks.isPpsApp(context) ? "pps" : "iqiyi");
            json.put("deviceId", owner.qiyiId);
            json.put("qyID", DeviceIdentity.getQiyiId(context));
            json.put("encryptDeviceId", owner.encrypt);
            json.put("dfp", owner.getFingerPrint());
            json.put("version", AppVersionUtils.getVersionName(context));
            json.put("key", DeviceIdentity.getClientId());
            json.put("deviceType", "GPhone");
            json.put("provider", owner.getSimOperatorName(context));
            json.put("networkStatus", owner.getNetworkTypeName(context));
            json.put("biqid", DeviceIdProvider.getDeviceId(context));

        }
        catch (JSONException e)
        {
            // After a JSONException is logged, execution still reaches the post below. The page
            // then receives whatever keys were written before the failure.
            Logger.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
        // Every call with a non-null activity ends here with status 1, even after an exception.
        callback.sendResultViaPost(owner.buildDataResult(json, 1), true);
    }
}
