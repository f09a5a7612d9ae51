/*
 * Shows the phone-verification screen for a new device: it reads an area code and phone number,
 * prints them under the prompt texts, and offers a submit button that calls resendSms and an
 * appeal button. onViewCreated takes the number from saved state or else from the activity's
 * result data, binds the views and fills the texts, and onSaveInstanceState writes the same two
 * keys back. The appeal button opens a two-choice dialog whose options are handled by
 * FeedbackClickListener and ConfirmDeviceClickListener, each holding this page.
 */
package app.account.device;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.keyboard.CaptchaUtils;
import app.passport.settings.PingbackSender2;
import account.ui.dialog.ConfirmDialog;
import app.login.phone.BasePhoneUI;

import org.velreren.android.video.ui.account.Ids;
import org.velreren.android.video.ui.account.Layouts;
import org.velreren.android.video.ui.account.Strings;

/**
 * 新设备的手机验证界面
 */
public class VerifyDevicePage extends BasePhoneUI implements View.OnClickListener {
    private TextView appealButton;
    private TextView newDeviceMessage;
    private TextView prompt2;
    private TextView prompt3;

    /**
     * Must run after rootView is set; the page itself listens to both buttons and tells them apart
     * by id in onClick.
     */
    private void bindViews2(){
        submitButton = rootView.findViewById(Ids.tv_submit);
        appealButton = rootView.findViewById(Ids.tv_submit2);
        newDeviceMessage = rootView.findViewById(Ids.tv_newdevice_msg);
        prompt2 = rootView.findViewById(Ids.tv_prompt2);
        prompt3 = rootView.findViewById(Ids.tv_prompt3);
        submitButton.setOnClickListener(this);
        appealButton.setOnClickListener(this);
    }

    /**
     * Formats areaCode and phoneNumber together, so both must be restored before fillTexts calls
     * this.
     */
    private String getPhoneText(){
        return CaptchaUtils.formatPhoneNumber(areaCode, phoneNumber);
    }

    /**
     * Fallback when there is no saved state; Bundle.getString yields null for an absent key, so a
     * bundle without these keys leaves the fields null.
     */
    private void restoreArguments(){
        Object arg = activity.getResultData();
        if (arg != null && arg instanceof Bundle) {
            Bundle bundle = (Bundle) arg;
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    // 填充提示文字和手机号
    private void fillTexts(){
        String account_verify_phone = getString(Strings.psdk_account_verify_phone);
        prompt2.setText(account_verify_phone);

        String phone_my_account_verify_phone_content = getPhoneText();
        prompt3.setText(phone_my_account_verify_phone_content);
        newDeviceMessage.setText(Strings.psdk_phone_my_account_primarydevice_mustverify);
    }

    // 展示新增设备提示
    private void showDeviceDialog(){
        Activity activity = this.activity;
        ConfirmDialog.showChoiceDialog(
                activity,
                activity.getString(Strings.psdk_phone_my_account_verify_device_dialog_title),
                activity.getString(Strings.psdk_phone_my_account_verify_device_dialog_choice1),
                new FeedbackClickListener(this),
                activity.getString(Strings.psdk_phone_my_account_verify_device_dialog_choice2),
                new ConfirmDeviceClickListener(this)
        );
    }

    @Override
    protected int getLayoutRes() {
        return Layouts.psdk_verify_device;
    }

    @Override
    public String getBlock() {
        return "PhoneVerifyPhoneNum";
    }

    @Override
    public String getRpage() {
        return "";
    }

    @Override
    protected int getActionType() {
        return 4;
    }

    @Override
    protected int getBizType() {
        return 12;
    }

    @Override
    public String getPhoneNumberInput() {
        return phoneNumber;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before bindViews2, which looks every view up through rootView.
        rootView = view;
        // 优先使用保存的状态
        if(savedInstanceState != null) {
            areaCode = savedInstanceState.getString("areaCode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
        } else {
            restoreArguments();
        }

        // Binding comes before fillTexts because fillTexts writes into the prompt views found
        // here.
        bindViews2();
        fillTexts();
        sendPageShowPingback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onViewCreated reads, so a recreated page restores the number instead of
        // falling back to the result data.
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Ids.tv_submit) {
            resendSms();
        } else if(id == Ids.tv_submit2){
            // The pingback is sent before the dialog appears, on every tap of the appeal button.
            PingbackSender2.sendPagePingback("psprt_appeal", getRpage());
            // 展示提示
            showDeviceDialog();
        }
    }


}
