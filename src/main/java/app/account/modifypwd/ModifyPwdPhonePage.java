/*
 * Phone verification step of the password change. onViewCreated restores the inspect flag, from
 * saved state on re-creation or from the activity's result bundle on first show, then binds views,
 * restores the region and sends a pingback. When a stored phone and area code are both present,
 * the input row is replaced by a read-only formatted number and submit is enabled at once. Submit
 * taps go to GetSmsClickListener, which calls back into gotoSafePage or sendSmsCode.
 */
package app.account.modifypwd;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import app.login.phone.BasePhoneUI;
import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.AccountLayouts;
import org.velreren.android.video.ui.account.PageType;
import org.velreren.android.video.ui.account.AccountStrings;
import passport.api2.UserInfoHelper;

public class ModifyPwdPhonePage extends BasePhoneUI {
    private TextView phoneText;

    /**
     * Only a Bundle result carries the flag; a null result or any other type leaves inspectFlag
     * unchanged.
     */
    private void readInspectFlag() {
        Object resultData = activity.getResultData();
        if (resultData instanceof Bundle) {
            inspectFlag = ((Bundle) resultData).getBoolean("KEY_INSPECT_FLAG");
        }
    }

    @Override
    protected int getLayoutRes() {
        return AccountLayouts.psdk_modify_pwd_verify_phone_layout;
    }

    @Override
    public String getBlock() {
        return "ModifyPwdPhoneUI";
    }

    @Override
    public String getRpage() {
        return "al_findpwd_phone";
    }

    @Override
    protected int getActionType() {
        return 4;
    }

    @Override
    protected int getBizType() {
        return 8;
    }

    /**
     * Prefers the stored phone value and falls back to the inherited input value when the stored
     * one is empty.
     */
    @Override
    public String getPhoneNumberInput() {
        String phoneNumber = UserInfoHelper.getCookie();
        return TextUtils.isEmpty(phoneNumber) ? super.getPhoneNumberInput() : phoneNumber;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        phoneText = (TextView) rootView.findViewById(Ids.tv_modifypwd_phone);

        String phoneNumber = UserInfoHelper.getCookie();
        String areaCode = UserInfoHelper.getToken();

        // Both values must be present for the read-only display; otherwise the editable input,
        // region and clear button stay, and submit keeps its inherited state.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            phoneText.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.GONE);
            regionView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            phoneInput.setVisibility(View.GONE);
            rootView.findViewById(Ids.line_phone).setVisibility(View.GONE);

            String text = String.format(getString(AccountStrings.psdk_modify_pwd_phone_bind),
                    CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber));
            // The format result is parsed as HTML, so the bound-phone string can carry markup
            // around the number.
            phoneText.setText(Html.fromHtml(text));
            submitButton.setEnabled(true);
        }

        submitButton.setOnClickListener(new GetSmsClickListener(this));
    }

    /**
     * Finishes with the safety-check page as the result, passing the phone from
     * getPhoneNumberInput and biz type 8. areaCode here is the inherited field, not the local
     * value read in bindViews.
     */
    final void gotoSafePage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", getPhoneNumberInput());
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", getBizType());
        activity.setResultAndFinish(PageType.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // A null savedInstanceState means a first show, so the flag comes from the activity
        // result; on re-creation, the value stored by onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            readInspectFlag();
        } else {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
        }

        bindViews();
        restoreRegion();
        CaptchaUtils.adjustForStatusBar(phoneInput, activity);
        sendPageShowPingback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
    }
}
