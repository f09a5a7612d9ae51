/*
 * Handles the outcome of sendCodeVerify for any BasePhoneUI page. Each outcome re-enables submit
 * and dismisses the loading bar before showing a toast, a dialog or the next page. Errors are
 * reported with their code and branched into confirm dialogs, a message dialog or slide
 * verification. On success it packs the number, area code and page flags into a Bundle and
 * finishes the activity toward one of two SMS code pages, chosen by the page's block.
 */
package app.login.phone;

import android.os.Bundle;

import account.helper.ActionCallback;
import auth.util.PassportPingback;
import auth.util.ToastUtils;
import account.ui.dialog.ConfirmDialog;
import app.login.thirdparty.LoginErrorMapper;
import app.passport.settings.PingbackSender2;
import app.keyboard.CaptchaUtils;
import com.iqiyi.passportsdk.bean.AuthInfo2;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.R;

/**
 * 短信发送回调
 */
class SmsSendListener implements ActionCallback {
    final BasePhoneUI ui;
    
    SmsSendListener(BasePhoneUI ui) {
        this.ui = ui;
    }

    /**
     * Each callback does nothing when ui.isAdded() is false, before touching any view.
     */
    @Override
    public void onNetworkError(Object o) {
        if (!ui.isAdded()) {
            return;
        }
        ui.setSubmitEnabled(true);
        ui.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_timeout", ui.getRpage());
        ToastUtils.showToast(ui.activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onError(String errCode, String errMsg) {
        if (!ui.isAdded()) {
            return;
        }
        ui.submitButton.setEnabled(true);
        ui.activity.dismissLoadingBar();
        PassportPingback.reportPsprtEvent(ui.getRpage(), new String[]{errCode});
        
        String pingback = null;
        // pingback is set only by the P00421 and P00422 cases and is sent after the dialog is
        // shown.
        switch (errCode) {
            case "P00421":
                ConfirmDialog.showSimpleConfirmDialog(
                    ui.activity, 
                    errMsg, 
                    ui.getString(R.string.psdk_btn_OK), 
                    new Code421ClickListener(this)
                );
                pingback = "ver_versmstop";
                break;
            case "P00422":
                ConfirmDialog.showSimpleConfirmDialog(
                    ui.activity, 
                    errMsg, 
                    ui.getString(R.string.psdk_btn_OK), 
                    new Code422ClickListener(this)
                );
                pingback = "ver_vercounttop";
                break;
            case "P00223":
                AuthInfo2 loginInfo = LoginSession.getInstance().getLoginInfo();
                // Level 3 shows a plain message dialog; any other level starts slide verification
                // with the login token, 3 as given and the mapped getBizType value rather than the
                // page action code.
                if (loginInfo.getLevel() == 3) {
                    ConfirmDialog.showMessageDialog(ui.activity, errMsg, errCode, ui.getRpage());
                } else {
                    CaptchaUtils.startSlideVerify(
                        ui.activity, 
                        ui.activity.getCurrentPage(), 
                        3, 
                        loginInfo.getToken(), 
                        LoginErrorMapper.mapLoginError(ui.getBizType())
                    );
                }
                break;
            default:
                ConfirmDialog.showMessageDialog(ui.activity, errMsg, errCode, ui.getRpage());
        }
        if (pingback != null) {
            PingbackSender2.sendActPingback(pingback);
        }
    }

    @Override
    public void onSkip() {
        if (!ui.isAdded()) {
            return;
        }
        ui.setSubmitEnabled(true);
        ui.activity.dismissLoadingBar();
        PingbackSender2.sendPagePingback("psprt_P00174", ui.getRpage());
        ToastUtils.showToast(ui.activity, R.string.psdk_sms_over_limit_tips);
        // The extra act pingback fires only for that block; BindVerifyPhoneUI reports
        // PhoneBindPhoneNumberUI and skips it.
        if ("VerificationPhoneEntranceUI".equals(ui.getBlock())) {
            PingbackSender2.sendActPingback("ver_smstop");
        }
    }

    @Override
    public void onSuccess() {
        if (!ui.isAdded()) {
            return;
        }
        ui.activity.dismissLoadingBar();
        ui.setSubmitEnabled(true);
        ToastUtils.showToast(ui.activity, R.string.psdk_phone_email_register_vcodesuccess);
        CaptchaUtils.applyWindowStyle(ui.activity);
        
        Bundle args = new Bundle();
        // phoneNumber was set by sendLoginRequest when the send began, not read from the input
        // now.
        args.putString("phoneNumber", ui.phoneNumber);
        args.putString("areaCode", ui.areaCode);
        args.putBoolean("KEY_INSPECT_FLAG", ui.inspectFlag);
        args.putBoolean("isBaseLine", ui.isBaseLine());
        args.putBoolean("isMdeviceChangePhone", ui.isMdeviceChangePhone());
        // Read at this moment, so it is 1 if sendPending is still set.
        args.putInt("page_action_vcode", ui.getPageActionVcode());
        
        // The verified flag is reset before handing over to the code entry page.
        LoginSession.getInstance().setVerifiedFlag(false);
        
        PageType targetUi;
        // Only the PhoneVerifyPhoneNum block goes to VERIFY_SMS_CODE2; every other block,
        // BindVerifyPhoneUI included, goes to VERIFY_SMS_CODE with the same arguments.
        if ("PhoneVerifyPhoneNum".equals(ui.getBlock())) {
            targetUi = PageType.VERIFY_SMS_CODE2;
            ui.activity.setResultAndFinish(targetUi.ordinal(), args);
        } else {
            targetUi = PageType.VERIFY_SMS_CODE;
            ui.activity.setResultAndFinish(targetUi.ordinal(), args);
        }
    }
}
