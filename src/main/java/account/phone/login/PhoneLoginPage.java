/*
 * Phone-number sign-in form: it binds the region picker, clear button and input watchers, restores
 * the last chosen region or a default, and enables the login button only when agreementChecked is
 * set and isPhoneValid passes. A region picked in another screen comes back through
 * onActivityResult and is saved to LoginPrefs so that loadRegion can restore it next time. The
 * base fragment reads the area code, region name and number through the overridden getters.
 */
package account.phone.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import app.passport.settings.StringUtils;
import app.ui.dialog.NightModeUtils;
import passport.api2.PassportSdk;
import app.passport.settings.LoginPrefs;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.login.LoginSession;
import org.velreren.android.video.ui.account.R;

public class PhoneLoginPage extends BasePhoneLoginFragment {
    private TextView regionText;
    ImageView clearButton;
    EditText phoneInput;

    /**
     * Combined with isPhoneValid in updateLoginButton; the login button stays disabled while this
     * is false.
     */
    boolean agreementChecked;
    private String regionCode;

    @Override
    protected int getLayoutRes() {
        // Tags the login session with this page's block name as a side effect of supplying the
        // layout.
        LoginSession.getInstance().setSessionSecret(getBlock());
        return R.layout.psdk_login_phone;
    }

    @Override
    public String getBlock() {
        return "LoginByPhoneUI";
    }

    @Override
    public String getRpage() {
        return "account_login";
    }

    @Override
    protected String getAreaCode() {
        return regionCode;
    }

    @Override
    protected String getAreaName() {
        return regionText.getText().toString();
    }

    @Override
    protected Fragment getOtherWayFragment() {
        return this;
    }

    @Override
    protected String getPhoneNumber() {
        return phoneInput.getText().toString();
    }

    public void showMustChangePwdTip() {
        regionText = (TextView) rootView.findViewById(R.id.phone_my_account_region_choice);
        regionText.setOnClickListener(new AreaCodeClickListener(this));

        clearButton = (ImageView) rootView.findViewById(R.id.img_delete_t);
        clearButton.setOnClickListener(new ClearTextClickListener(this));

        TextView protocol = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        // Fills the protocol text view through CaptchaUtils for the current activity.
        CaptchaUtils.setProtocolText(activity, protocol);

        phoneInput = (EditText) rootView.findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));

        passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
        addRegisterEntry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK is handled; the picked region's code and name are
        // shown and written to LoginPrefs so loadRegion brings them back.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                regionCode = region.areaCode;
                updateLoginButton();
                regionText.setText(region.name);
                LoginPrefs.setLastRegionCodeValue(regionCode);
                LoginPrefs.setLastRegionNameValue(region.name);
            }
        }
    }

    final boolean isPhoneValid() {
        // Numbers that StringUtils.isValidPhone accepts pass at once; otherwise only the length is
        // checked per region: with "86" an 11-character entry passes and a 10-character one fails,
        // "886" needs exactly 10, and any other region accepts any non-empty entry.
        if (phoneInput.length() == 0 || !StringUtils.isValidPhone(phoneInput.getText().toString())) {
            switch (regionCode) {
                case "86":
                    return phoneInput.length() == 11;
                case "886":
                    return phoneInput.length() == 10;
                default:
                    return phoneInput.length() != 0;
            }
        }
        return true;
    }

    private void updateLoginButton() {
        setLoginButtonEnabled(agreementChecked && isPhoneValid());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must run before loadRegion, because loadRegion writes into regionText, which is bound
        // here.
        showMustChangePwdTip();
        loadRegion();

        ImageView logo = (ImageView) rootView.findViewById(R.id.iv_icon_logo);
        // The logo comes from the SDK cache and fades in through NightModeUtils.
        logo.setImageDrawable(PassportSdk.getCacheApi().getLogoDrawable());
        NightModeUtils.fadeIn(logo);

        sendPageShowPingback();
    }

    private void loadRegion() {
        String client = LoginPrefs.getLastRegionCodeValue();
        String region_name = LoginPrefs.getLastRegionNameValue();
        // The saved region is used only when both its code and its name are non-empty; otherwise
        // isTaiwanRegion picks "886" or "86" together with the matching label.
        if (!(TextUtils.isEmpty(client) || TextUtils.isEmpty(region_name))) {
            regionCode = client;
            regionText.setText(region_name);
        } else {
            boolean taiwan = PassportSdk.getSettings().isTaiwanRegion();
            regionText.setText(taiwan ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland);
            regionCode = taiwan ? "886" : "86";
        }
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // Fragment calls this with false when the fragment is shown again; the register entry and
        // the login button state are then refreshed.
        if (!visible) {
            addRegisterEntry();
            updateLoginButton();
        }
    }
}
