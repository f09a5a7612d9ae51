/*
 * Base for phone-number pages. It keeps the chosen area code and the typed number, enables submit
 * by number length, and sends an SMS code in two steps. sendSmsCode first calls
 * AccountRequest.checkAccount2. Its SmsCodeCallback either continues with sendLoginRequest or sets
 * sendPending and shows a dialog. sendLoginRequest then calls sendCodeVerify with the shared
 * SmsSendListener. Region picking goes through RegionClickListener with request code 0 and returns
 * in onActivityResult, which also saves the choice for restoreRegion. The listeners in this
 * package read the protected fields directly, so bindViews must run before any of them fire.
 */
package app.login.phone;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.helper.ActionCallback;
import account.helper.LoginHelper;
import app.login.pages.BaseLoginPage;
import app.login.thirdparty.LoginErrorMapper;
import passport.api2.PassportSdk;
import app.passport.settings.LoginPrefs;
import app.passport.settings.StringUtils;
import app.keyboard.CaptchaUtils;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.psdk.base.iface.AccountRequest;
import org.velreren.android.video.ui.account.R;

public abstract class BasePhoneUI extends BaseLoginPage {

    // Declared again here so the page's own listeners in this package can read them.
    @Override
    protected abstract String getRpage();

    @Override
    protected String getBlock() {
        return super.getBlock();
    }

    protected ImageView clearButton;
    /**
     * Copied into the SMS success arguments under KEY_INSPECT_FLAG by SmsSendListener.
     */
    protected boolean inspectFlag;
    protected EditText phoneInput;
    protected TextView regionView;
    protected TextView submitButton;
    /**
     * One listener instance serves every sendCodeVerify call made from this page.
     */
    private ActionCallback smsCallback = new SmsSendListener(this);
    protected Region region;
    public String areaCode;
    protected String regionName;
    /**
     * Set by SmsCodeCallback when checkAccount2 returns false; while true, getPageActionVcode
     * returns 1.
     */
    protected boolean sendPending;
    /**
     * Filled from the input at send time, so SmsSendListener passes on the number that was
     * actually sent.
     */
    protected String phoneNumber;

    /**
     * Action code for the send request and the next page: 1 while sendPending is set, else
     * getBizType(); for example, BindVerifyPhoneUI gives 2.
     */
    final int getPageActionVcode() {
        return sendPending ? 1 : getBizType();
    }

    protected abstract int getBizType();

    /**
     * Maps the current action code through LoginErrorMapper into the value handed to
     * sendCodeVerify.
     */
    private int getBizTypeCode() {
        return LoginErrorMapper.mapLoginError(getPageActionVcode());
    }

    /**
     * Submit stays disabled until a callback re-enables it; the loading bar shown here stays up,
     * which is why SmsCodeCallback continues with sendLoginRequest(false).
     */
    public void sendSmsCode() {
        LoginPrefs.setIntentToLogin("LoginBySMSUI");
        setSubmitEnabled(false);
        phoneNumber = getPhoneNumberInput();
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        AccountRequest.checkAccount2(areaCode, phoneNumber, new SmsCodeCallback(this));
    }

    /**
     * Passed as KEY_AREA_TYPE to the area code list; subclasses override it.
     */
    protected int getActionType() {
        return 1;
    }

    protected boolean isBaseLine() {
        return false;
    }

    protected boolean isMdeviceChangePhone() {
        return false;
    }

    public String getPhoneNumberInput() {
        return phoneInput.getText().toString();
    }

    /**
     * Hook ANDed with isSubmitEnabled wherever the button state is recomputed; the base accepts
     * any input.
     */
    protected boolean isInputValid() {
        return true;
    }

    public void resendSms() {
        setSubmitEnabled(false);
        sendLoginRequest(true);
    }

    protected void bindViews() {
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        regionView = (TextView) rootView.findViewById(R.id.phone_my_account_region_choice);
        regionView.setOnClickListener(new RegionClickListener(this));
        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        clearButton = (ImageView) rootView.findViewById(R.id.img_delete_t);
        clearButton.setOnClickListener(new ClearInputClickListener(this));
    }

    /**
     * Length rule by area code: "86" needs exactly 11 characters, "886" exactly 10, and anything
     * else (null included) just needs non-empty input; for example, "886" with 11 typed characters
     * stays disabled.
     */
    protected boolean isSubmitEnabled() {
        if ("86".equals(areaCode)) {
            return getPhoneNumberInput().length() == 11;
        } else if ("886".equals(areaCode)) {
            return getPhoneNumberInput().length() == 10;
        } else {
            return getPhoneNumberInput().length() != 0;
        }
    }

    protected void restoreRegion() {
        String regionCode = LoginPrefs.getLastRegionCodeValue();
        String regionName2 = LoginPrefs.getLastRegionNameValue();
        // Both saved values must be present, otherwise the mode default is used.
        if (StringUtils.isEmpty(regionCode) || StringUtils.isEmpty(regionName2)) {
            // getString needs the fragment attached, so a detached page keeps its current region
            // fields.
            if (!isAdded()) {
                return;
            }
            boolean isTaiwan = PassportSdk.getSettings().isTaiwanMode();
            regionName = getString(isTaiwan ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland);
            regionView.setText(regionName);
            areaCode = isTaiwan ? "886" : "86";
            return;
        }
        areaCode = regionCode;
        regionName = regionName2;
        regionView.setText(regionName);
    }

    protected void setSubmitEnabled(boolean enabled) {
        // The null check covers calls made before bindViews has found the button.
        if (submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }

    protected void sendLoginRequest(boolean showLoading) {
        CaptchaUtils.applyWindowStyle(getActivity());
        // Callers pass false when the loading bar is already up from sendSmsCode.
        if (showLoading) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        phoneNumber = getPhoneNumberInput();
        LoginHelper.getInstance().sendCodeVerify(getBizTypeCode(), phoneNumber, areaCode, smsCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the area code list started by RegionClickListener.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            region = (Region) data.getParcelableExtra("region");
            if (region != null) {
                areaCode = region.areaCode;
                regionView.setText(region.name);
                submitButton.setEnabled(isSubmitEnabled() && isInputValid());
                // Saved so restoreRegion picks this region the next time a page is built.
                LoginPrefs.setLastRegionCodeValue(areaCode);
                LoginPrefs.setLastRegionNameValue(region.name);
            }
        } else if ((requestCode == 2 || requestCode == 3) && resultCode == Activity.RESULT_OK) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
            phoneNumber = getPhoneNumberInput();
            String token = data != null ? data.getStringExtra("token") : null;
            LoginHelper.getInstance().sendCodeVerify(getBizTypeCode(), phoneNumber, areaCode, token, smsCallback);
        }
    }
}
