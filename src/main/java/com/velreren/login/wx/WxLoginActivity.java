/*
 * Concrete login entry screen: it supplies WxLoginCallback as the listener for the login started
 * on ERR_OK, and maps each auth result code to a toast.
 */
package com.velreren.login.wx;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import auth.util.ToastUtils;

import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.velreren.android.video.ui.account.AccountStrings;

import passport.api2.PassportSdk;

public class WxLoginActivity extends WxEntryBase {

    /**
     * One callback per activity, holding this activity so it can show and dismiss loading bars and
     * finish it.
     */
    private ThirdpartyLoginListener mThirdpartyLoginCallback = new WxLoginCallback(this);

    /**
     * Called by the callback when login succeeds with no further step; the success broadcast goes
     * out before the screen closes.
     */
    final void endLogin() {
        LocalBroadcastManager.getInstance(PassportSdk.getContext()).sendBroadcast(new Intent("IPassportAction.BroadCast.WX_LOGIN_SUCCESS"));
        finish();
    }

    @Override
    protected ThirdpartyLoginListener getThirdpartyLoginCallback() {
        return mThirdpartyLoginCallback;
    }

    @Override
    protected void handleLoginResp(int errorCode) {
        int errTip;
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                errTip = AccountStrings.psdk_auth_err;
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                errTip = AccountStrings.psdk_auth_canc;
                finish();
                break;
            // Only ERR_OK keeps the screen open, since the login started afterwards still needs it
            // for its loading bar and dialogs.
            case BaseResp.ErrCode.ERR_OK:
                errTip = AccountStrings.psdk_auth_ok;
                break;
            case BaseResp.ErrCode.ERR_BAN:
                errTip = AccountStrings.psdk_auth_package_sign_err;
                finish();
                break;
            default:
                errTip = AccountStrings.psdk_auth_exc;
                finish();
                break;
        }
        ToastUtils.showToast(this, errTip);
    }
}
