/*
 * Base activity that receives WeChat SDK callbacks for both login and share. Each instance
 * registers the app id and passes its intent to the SDK once, and the SDK then calls onReq for
 * requests coming from WeChat or onResp for answers to this app's own requests. A login answer
 * runs the subclass hook first, then the pingback switch, and on success the subclass's login
 * listener. A share answer only stores its result code. Every path ends in finish(), either here,
 * in the subclass or in its callback.
 */
package com.velreren.login.wx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import auth.util.LogBuffer;
import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackInfo;
import app.passport.settings.PingbackSender;

import com.iqiyi.passportsdk.login.LoginSession;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginHelper;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.velreren.android.video.ui.account.base.AnimatableBaseActivity;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import passport.api2.PassportSdk;

public abstract class WxEntryBase extends AnimatableBaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivityAbstract: ";
    /**
     * Set on the first intent so that any later delivery, whether from onCreate plus onNewIntent
     * or a repeated SDK callback, is ignored for the life of this instance.
     */
    private boolean hasShown = false;

    protected abstract void handleLoginResp(int code);

    protected abstract ThirdpartyLoginListener getThirdpartyLoginCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the launch intent through the same one-time handling as later intents.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (hasShown) {
            LogBuffer.logInfo(TAG, "weixin callback twice, so return");
            return;
        }

        hasShown = true;
        String appId = PassportSdk.getSettings().getClientApi().getWeixinAppId();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, appId, true);
        iwxapi.registerApp(appId);
        try {
            // A false result or an IllegalStateException from the SDK closes the screen at once;
            // note that handleIntent is given getIntent(), the intent this activity holds, not the
            // parameter.
            if (!iwxapi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (IllegalStateException e) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        CaptchaUtils.applyWindowStyle(this);
        // Type 4 requests are cast to ShowMessageFromWX.Req and their message extension goes to
        // the settings handler; any other request type opens the welcome route. Both cases then
        // finish this screen.
        if (baseReq.getType() != 4) {
            QYIntent intent = new QYIntent("iqiyi://router/welcome");
            ActivityRouter.getInstance().start(WxEntryBase.this, intent);
        } else {
            goToShowMsg((ShowMessageFromWX.Req) baseReq);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        CaptchaUtils.applyWindowStyle(this);
        // Type 1 answers are cast to SendAuth login answers; every other type is handled as a
        // share answer.
        if (baseResp.getType() == 1) {
            handleWeixinLoginResp(baseResp);
        } else {
            handleWeixinShareResp(baseResp);
        }
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        PassportSdk.getSettings().handleMessage(this, wxMsg.messageExt);
    }

    private void handleWeixinLoginResp(BaseResp baseResp) {
        LoginSession.CodeWrapper wrapper = LoginSession.getInstance().getCallback();
        if (baseResp == null) {
            // A missing answer is reported as a failed verify and login, except when the session
            // callback code is 2; the screen closes in both cases.
            if (wrapper != null && wrapper.code != 2) {
                PingbackSender.sendVerifyFailed("", "BaseResp==null", "BaseResp==null");
                PingbackInfo.getInstance().recordStatus("BaseResp==null", "BaseResp==null", "weixin_auth");
                PingbackSender.sendLoginFailed("");
            }
            finish();
        } else {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // With session callback code 2 the raw auth code is only handed out by local
            // broadcast, and no account login is started here.
            if (wrapper != null && wrapper.code == 2) {
                Intent intent = new Intent("IPassportAction.BroadCast.GET_WX_CODE");
                intent.putExtra("code", resp.code);
                LocalBroadcastManager.getInstance(PassportSdk.getContext()).sendBroadcast(intent);
                finish();
            } else {
                // The subclass hook runs before the pingbacks; in WxLoginActivity it shows a toast
                // and finishes on every code except ERR_OK.
                handleLoginResp(resp.errCode);
                PingbackInfo.getInstance().recordStatus(String.valueOf(resp.errCode), resp.errStr, "weixin_auth");
                // Every failure code sends the same verify-failed and login-failed pingbacks with
                // the code and its message; only ERR_OK goes on to log in.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        PingbackSender.sendVerifyFailed("", String.valueOf(resp.errCode), resp.errStr);
                        PingbackSender.sendLoginFailed("");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        PingbackSender.sendVerifyFailed("", String.valueOf(resp.errCode), resp.errStr);
                        PingbackSender.sendLoginFailed("");
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        PingbackSender.sendVerifySuccess("");
                        ThirdpartyLoginListener callback = getThirdpartyLoginCallback();
                        callback.onLoginStart();
                        // onLoginStart shows the loading bar first, then the auth code is
                        // exchanged for a login, with each outcome reported back through the same
                        // listener.
                        ThirdpartyLoginHelper.startWeixinLogin(resp.code, callback);
                        break;
                    case BaseResp.ErrCode.ERR_BAN:
                        PingbackSender.sendVerifyFailed("", String.valueOf(resp.errCode), resp.errStr);
                        PingbackSender.sendLoginFailed("");
                        break;
                    default:
                        PingbackSender.sendVerifyFailed("", String.valueOf(resp.errCode), resp.errStr);
                        PingbackSender.sendLoginFailed("");
                        break;
                }

            }
        }
    }

    private void handleWeixinShareResp(BaseResp resp) {
        if (resp != null) {
            // the app's controller takes the share answer's code as the share result (PassportActionHandler)
            PassportSdk.getSettings().setLoginMode(resp.errCode);
        }
        // The screen closes whether or not a share answer arrived.
        finish();
    }
}
