/*
 * Shows a server-pushed message as a dialog. show() starts this activity in a new task with the
 * raw JSON in the "body" extra, and onCreate reads it back. parseAndShow pulls out the outer and
 * nested "biz_params" objects, and dispatchMessage picks a dialog by "biz_sub_id". Both dialogs
 * finish the activity when closed through MsgConfirmListener or MsgCloseListener. A missing outer
 * object or malformed JSON finishes it at once.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import auth.util.JsonUtil;
import passport.api2.PassportSdk;
import app.passport.settings.DebugLog;
import app.passport.settings.PingbackSender2;
import app.passport.settings.StringUtils;
import account.ui.dialog.OfflineDialogFragment;
import app.ui.dialog.CustomDialog;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.AccountDrawables;
import org.velreren.android.video.ui.account.AccountStrings;

public class MsgDialogActivity
  extends FragmentActivity
{
  /**
   * Only 156 (offline dialog) and 177 (device-change dialog) are handled; any other id returns
   * without showing anything. Each field is read from the nested params object.
   */
  private void dispatchMessage(int bizSubId, JSONObject params)
  {
    switch (bizSubId)
    {
    default: 
      return;
    case 156: 
      showOfflineDialog(JsonUtil.getStringOrEmpty(params, "msg"), JsonUtil.getStringOrEmpty(params, "msg_highlight"), JsonUtil.getStringOrEmpty(params, "sub_msg"), JsonUtil.getStringOrEmpty(params, "link_url"), JsonUtil.getIntOrZero(params, "msg_type"));
      return;
    case 177: 
      showDeviceChangeDialog(JsonUtil.getStringOrEmpty(params, "msg"));
    }
  }
  
  public static void show(Context context, String body)
  {
    // An empty or null body is dropped before any activity starts.
    if (TextUtils.isEmpty(body)) {
      return;
    }
    Context target = context;
    if (context == null) {
      target = PassportSdk.getContext();
    }
    Intent intent = new Intent(target, MsgDialogActivity.class);
    intent.putExtra("body", body);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    target.startActivity(intent);
  }
  
  private void showDeviceChangeDialog(String message)
  {
    CustomDialog.Builder builder = new CustomDialog.Builder(this);
    builder.setTitle(AccountStrings.psdk_primary_device_change);
    builder.setMessage(message);
    builder.setPositiveButton(AccountStrings.psdk_multieditinfo_exit_y, new MsgConfirmListener(this));
    builder.setSingleButtonBg(AccountDrawables.psdk_shape_dialog_bottom_cancel);
    Dialog dialog = builder.show();
    PingbackSender2.sendActPingback("devmng-mainupd");
    dialog.setCanceledOnTouchOutside(false);
  }
  
  private void showOfflineDialog(String message, String highlight, String subMessage, String linkUrl, int messageType)
  {
    OfflineDialogFragment offlineDialog = new OfflineDialogFragment();
    // The bundle keys are the same names as the JSON fields read in dispatchMessage.
    Bundle arguments = new Bundle();
    arguments.putString("msg", message);
    arguments.putString("msg_highlight", highlight);
    arguments.putString("sub_msg", subMessage);
    arguments.putString("link_url", linkUrl);
    arguments.putInt("msg_type", messageType);
    offlineDialog.setArguments(arguments);
    offlineDialog.show(getSupportFragmentManager(), "OfflineDialog");
    // Registered after show(); MsgCloseListener finishes this activity when invoked.
    offlineDialog.setDismissListener(new MsgCloseListener(this));
  }
  
  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(0, 0);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    String body = StringUtils.getStringExtra(getIntent(), "body");
    if (TextUtils.isEmpty(body))
    {
      finish();
      return;
    }
    parseAndShow(body);
  }
  
  private void parseAndShow(String body)
  {
    try
    {
      // Example: for body {"biz_params":{"biz_sub_id":177,"biz_params":{"msg":"x"}}}, the outer
      // biz_params yields sub id 177 and the inner one yields the message "x" for
      // showDeviceChangeDialog.
      JSONObject bizParams = JsonUtil.getJsonObject(new JSONObject(body), "biz_params");
      if (bizParams != null)
      {
        JSONObject innerParams = JsonUtil.getJsonObject(bizParams, "biz_params");
        dispatchMessage(JsonUtil.getIntOrZero(bizParams, "biz_sub_id"), innerParams);
        return;
      }
      // With no outer biz_params object there is nothing to show, so the activity ends.
      finish();
    }
    catch (JSONException e)
    {
      // Malformed JSON also ends the activity, and the parser's message goes to the debug log.
      finish();
      DebugLog.log("MsgDialogActivity--->", e.getMessage());
    }
  }
}
