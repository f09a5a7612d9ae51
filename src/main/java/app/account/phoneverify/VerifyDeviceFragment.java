/*
 * Shows a device-verification screen for the account phone. onViewCreated restores the area code,
 * phone and primary-device flag from saved state, or on first creation from the activity's result
 * data. It then binds views and fills the prompts with a formatted number. The flag also decides
 * the value getBizType returns, and clicks on both buttons are handled in onClick.
 */
package app.account.phoneverify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import account.dialog.DialogUtils;
import app.keyboard.CaptchaUtils;
import app.login.phone.BasePhoneUI;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import passport.interflow.InterflowSdk;
import auth.util.ToastUtils;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.passport.PassportHelper;
import passport.api2.PassportSdk;

public class VerifyDeviceFragment extends BasePhoneUI implements View.OnClickListener {

    /**
     * Saved under the key "isSetPrimaryDevice"; it picks bizType 6 over 3 and the must-verify
     * message.
     */
    private boolean isPrimaryDevice;

    private TextView newDeviceMsgText;
    private TextView appealButton;
    private TextView prompt2Text;
    private TextView prompt3Text;

    /**
     * submitButton is inherited. Both buttons use this fragment as their listener, and rootView
     * must be set before these lookups.
     */
    private void bindViews5() {
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        appealButton = (TextView) rootView.findViewById(R.id.tv_submit2);
        newDeviceMsgText = (TextView) rootView.findViewById(R.id.tv_newdevice_msg);
        prompt2Text = (TextView) rootView.findViewById(R.id.tv_prompt2);
        prompt3Text = (TextView) rootView.findViewById(R.id.tv_prompt3);
        submitButton .setOnClickListener(this);
        appealButton.setOnClickListener(this);
    }

    private String getMaskedPhone() {
        return CaptchaUtils.formatPhoneNumber(this.areaCode, this.phoneNumber);
    }

    private void restoreFromArguments() {
        // Only a Bundle result updates the fields; null or any other type leaves them as they
        // were.
        Object data = activity.getResultData();
        if (data != null && (data instanceof Bundle)) {
            Bundle bundle = (Bundle) data;
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            isPrimaryDevice = bundle.getBoolean("isSetPrimaryDevice");
        }
    }

    private void populateTexts() {
        // Empty values fall back to the session: the phone to getMobile() and the area code to
        // getUserId().
        if (TextUtils.isEmpty(phoneNumber)) {
            // fetch the phone number/zone code
            phoneNumber = LoginSession.getInstance().getMobile();
        }
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = LoginSession.getInstance().getUserId();
        }
        prompt2Text.setText(getString(R.string.psdk_account_verify_phone));
        prompt3Text.setText(getMaskedPhone());
        // Without the flag, newDeviceMsgText keeps its layout text.
        if (isPrimaryDevice) {
            newDeviceMsgText.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.psdk_verify_device;
    }

    @Override
    public String getBlock() {
        return "PhoneVerifyDeviceUI";
    }

    @Override
    public String getRpage() {
        return "xsb_yzsjh";
    }

    @Override
    protected int getActionType() {
        return 4;
    }

    @Override
    protected int getBizType() {
        // Example: a restored isSetPrimaryDevice of true yields 6, otherwise 3.
        if(isPrimaryDevice) {
            return 6;
        } else {
            return 3;
        }
    }

    @Override
    public String getPhoneNumberInput() {
        // Returns the stored number, not text typed into a view.
        return phoneNumber;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        
        // Saved state takes precedence, so a recreated fragment does not reread the activity
        // result data.
        if (savedInstanceState != null) {
            this.areaCode = savedInstanceState.getString("areaCode");
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.isPrimaryDevice = savedInstanceState.getBoolean("isSetPrimaryDevice");
        } else {
            restoreFromArguments();
        }

        bindViews5();
        populateTexts();

        sendPageShowPingback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read in onViewCreated and restoreFromArguments.
        outState.putString("areaCode", this.areaCode);
        outState.putString("phoneNumber", this.phoneNumber);
        outState.putBoolean("isSetPrimaryDevice", this.isPrimaryDevice);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_submit) {
            PingbackSender2.sendPagePingback("xsb_yzsjh_yz", getRpage());
            // When isSmsEnabled returns true, only a pingback and the over-limit toast follow;
            // otherwise resendSms is called.
            if (LoginSession.getInstance().isSmsEnabled()) {
                PingbackSender2.sendActPingback("psprt_xsbgo2upsms");
                ToastUtils.showToast(activity, getString(R.string.psdk_sms_over_limit_tips));
            } else {
                resendSms();
            }
        } else if (viewId == R.id.tv_submit2) {
            PingbackSender2.sendPagePingback("psprt_appeal", getRpage());
            // A matching app with an available network operator sends the transition action. A
            // matching app without one opens help after a pingback, and any other app gets the
            // no-SMS tip dialog.
            if (InterflowSdk.isIqiyiApp(activity) || StringUtils.isSupportedApp(activity)) {
                if (PassportHelper.isNetworkOperatorAvailable()) {
                    PassportHelper.sendTransitionAction();
                } else {
                    PingbackSender2.sendPagePingback("psprt_go2feedback", getRpage());
                    PassportSdk.getSettings().openHelp(activity);
                }
            } else {
                DialogUtils.showErrorDialog(activity, getString(R.string.psdk_phone_my_account_no_sms_tip), new VerifyDeviceDismissListener(this));
            }
        }
    }
}
