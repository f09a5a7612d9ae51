/*
 * Shows the logged-out dialog with cancel and re-login choices. show() draws it directly onto a
 * given Activity. For any other context it starts this activity in a new task, which rebuilds the
 * dialog in onCreate from the "code" and "msg" extras and finishes when the dialog is dismissed.
 * buildLogoutDialog sends page and action pingbacks keyed by the code and wires
 * CancelClickListener and ReLoginClickListener to the buttons.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.login.LoginSession;
import account.dialog.DialogUtils;
import passport.api2.PassportSdk;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import app.ui.dialog.CustomDialog;
import org.velreren.android.video.ui.account.AccountStrings;

public class GuideReLoginActivity extends Activity
{
  /**
   * Returns the shown dialog so onCreate can attach its dismiss listener. show() ignores the
   * return value, so the caller's activity stays open.
   */
  private static Dialog buildLogoutDialog(Activity activity, String message, String code)
  {
    StringBuilder pageBuilder = new StringBuilder();
    // Example: code "A00001" gives page "login_out_A00001". An empty code falls back to the
    // session's page parameter.
    if (StringUtils.isEmpty(code)) {
      pageBuilder.append("login_out_").append(LoginSession.getInstance().getPageParam());
    } else {
      pageBuilder.append("login_out_").append(code);
    }
    PingbackSender2.sendPagePingback(pageBuilder.toString(), "");
    CustomDialog.Builder builder = new CustomDialog.Builder(activity);
    builder.setMessage(message);
    builder.setNegativeButton(AccountStrings.psdk_cancel, new CancelClickListener(code));
    builder.setPositiveButton(activity.getString(AccountStrings.psdk_logout_relogin), new ReLoginClickListener(code, activity));
    builder.setPositiveBold(true);
    DialogUtils.applyDialogColors(builder);
    Dialog dialog = builder.show();
    dialog.setCanceledOnTouchOutside(false);
    if ("A00001".equals(code))
    {
      PingbackSender2.sendActPingback("auth_expire");
      return dialog;
    }
    if ("unknow".equals(code)) {
      PingbackSender2.sendActPingback("accguard_loggedout");
    }
    return dialog;
  }
  
  public static void show(Context context, String message, String code)
  {
    String text = message;
    // With no message, only code "BBB001" continues, using a stock resource string; any other code
    // shows nothing.
    if (StringUtils.isEmpty(message))
    {
      if (!"BBB001".equals(code)) {
        return;
      }
      text = PassportSdk.getContext().getString(AccountStrings.psdk_user_lose_efficacy);
    }
    Context target = context;
    if (context == null) {
      target = PassportSdk.getContext();
    }
    if ((target instanceof Activity))
    {
      buildLogoutDialog((Activity)target, text, code);
      return;
    }
    Intent intent = new Intent(target, GuideReLoginActivity.class);
    intent.putExtra("code", code);
    intent.putExtra("msg", text);
    // NEW_TASK is required when starting an activity from a non-Activity context such as the
    // application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    target.startActivity(intent);
  }
  
  @Override
  public void finish()
  {
    super.finish();
    // Zero resources turn off the exit animation.
    overridePendingTransition(0, 0);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String message = StringUtils.getStringExtra(getIntent(), "msg");
    String code = StringUtils.getStringExtra(getIntent(), "code");
    if (TextUtils.isEmpty(message))
    {
      finish();
      return;
    }
    buildLogoutDialog(this, message, code).setOnDismissListener(new GuideDismissListener(this));
  }
}
