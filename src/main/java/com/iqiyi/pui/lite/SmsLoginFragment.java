/*
 * SMS login page built on LiteLoginRouter that pre-fills the phone field with a formatted saved
 * number and sends pingbacks tagged "pssdkhf-ph2" for focus, cancel, password switch and success.
 * fillSavedPhone stores both the raw number and its formatted text. getPhoneNumber compares the
 * field with that formatted text to decide between the raw number and the parent's reading of the
 * field.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.api2.PassportSdk;
import passport.api2.UserInfoHelper;
import passport.login.LoginStateManager;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.keyboard.CaptchaUtils;
import lite.verify.LiteLoginRouter;

public class SmsLoginFragment extends LiteLoginRouter {

  private String savedPhone;
  private String formattedPhone;

  /**
   * Both start methods show the page under the same name, "LiteSmsLoginUI"; startWithBundle also
   * attaches the arguments before showing it.
   */
  public static void start(LiteAccountActivity activity) {
    SmsLoginFragment fragment = new SmsLoginFragment();
    fragment.showIn(activity, "LiteSmsLoginUI");
  }

  public static void startWithBundle(LiteAccountActivity activity, Bundle args) {
    SmsLoginFragment fragment = new SmsLoginFragment();
    fragment.setArguments(args);
    fragment.showIn(activity, "LiteSmsLoginUI");
  }

  @Override
  public String getPhoneNumber() {
    String input = phoneInput.getText().toString();
    // The saved raw number is returned only when the field still holds the formatted text
    // unchanged and that text contains '*'. Any edit, or formatted text without '*', falls through
    // to the parent's reading.
    if (!StringUtils.isEmpty(input) && input.contains("*") && input.equals(formattedPhone)) {
      return savedPhone;
    }
    return super.getPhoneNumber();
  }

  @Override
  public String getPageTag() {
    return "pssdkhf-ph2";
  }

  @Override
  protected void fillSavedPhone() {
    savedPhone = UserInfoHelper.getCookie();
    UserInfo currentUser = PassportSdk.getCurrentUserInfo();

    // UserInfoHelper.getCookie is the signed-in user's phone. With no user signed in, the current
    // user's token (the phone kept from the last sign-in) is used.
    if (StringUtils.isEmpty(savedPhone)) {
      savedPhone = currentUser.getToken();
    }

    // The state manager gets the raw number rather than the formatted one, and phone login is
    // marked enabled.
    LoginStateManager.getInstance().setLoginPhone(savedPhone);
    LoginStateManager.getInstance().setPhoneLoginEnabled(true);
    // Kept so that getPhoneNumber can tell whether the user changed the field.
    formattedPhone = CaptchaUtils.formatPhoneNumber("", savedPhone);
    phoneInput.setText(formattedPhone);
    // Places the cursor at the end of the pre-filled text.
    phoneInput.setSelection(formattedPhone.length());
  }

  @Override
  public void onFocus() {
    PingbackSender2.sendLoginBlockPingback("pssdkhf-ph2-f", "Passport", getPageTag());
  }

  @Override
  public void onCancel() {
    PingbackSender2.sendLoginBlockPingback("pssdkhf-ph2-oc", "Passport", getPageTag());
  }

  @Override
  public void onPasswordSwitch() {
    PingbackSender2.sendLoginBlockPingback("pssdkhf-ph2-ps", "Passport", getPageTag());
  }

  @Override
  public void onSuccess() {
    PingbackSender2.sendLoginActPingback("pssdkhf-ph2scs");
  }
}
