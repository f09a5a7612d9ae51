/*
 * Books a reminder for a web page's event, either in the device calendar or through an SMS sign-up
 * with the marketing server. subscribe stores and checks the page's values, then picks a path.
 * With calendar permission it adds the event directly. If permission was refused before, as
 * recorded in shared preferences, it asks for a phone number; otherwise it shows a permission
 * prompt. The phone path sends a GET request with the interface code and phone number, and
 * handleResponse turns the server's code into a dialog or toast. The StatusListener gets 11 for
 * success or an existing subscription and 12 for failure.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Pattern;

import org.json.JSONObject;

import app.identity.DeviceIdentity;
import com.iqiyi.snap.common.Logger;
import app.webview.model.CalendarEvent;
import app.webview.res.WebviewLayoutIds;
import app.webview.res.WebviewStringIds;
import app.webview.res.WebviewViewIds;
import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.net.client.HttpRequest;
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.widget.AlertDialog2;
import org.velreren.basecore.widget.ToastUtils;

public class CalendarSubscribe {

    Activity activity;
    StatusListener callback;
    private final String tag = "PhoneSubscribeMarketing";

    /**
     * Sent as the interfaceCode parameter of the marketing request.
     */
    private String interfaceCode;
    // The marketing server's fixed host follows the setting snap.act.url when it is set.
    private final String apiUrl = System.getProperty("snap.act.url", "https://act.vip.example/api/process.action");
    private String title;
    private long startTime;
    private long endTime;
    private long remindTime;
    private String description;
    private String location;

    public CalendarSubscribe(Activity activity, StatusListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Converts a seconds string to milliseconds, so "1700" becomes 1,700,000. Non-numeric or null
     * input gives 0, which makes checkParams reject the request.
     */
    private long parseSeconds(String seconds) {
        try {
            return Long.parseLong(seconds) * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Builds the event from the values stored by subscribe and hands it to CalendarHelper; the
     * outcome comes back through AddEventCallback.
     */
    final void addToCalendar() {
        Logger.log(tag, "添加活动到日历-----开始");

        CalendarEvent event = new CalendarEvent.Builder()
                .setAllDay(title)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setAlertTime(remindTime)
                .setTitle(description)
                .setDescription(location)
                .build();

        Logger.log(tag, "待添加的CalendarEvent：", event.toString());
        CalendarHelper.addCalendarEvent(activity, event, new AddEventCallback(this));
    }

    void showKeyboard(Activity activity) {
        // Returns quietly when there is no activity, no focused view or no input method service.
        if (activity == null) return;
        if (activity.getCurrentFocus() == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Both A00000 and Q00382 report status 11; only the dialog text differs (added versus already
     * subscribed). Any other code reports 12 and shows a failure toast instead of a dialog.
     */
    void handleResponse(JSONObject response) {
        String code = JsonUtils.readString(response, "code");
        String msg = JsonUtils.readString(response, "msg");
        JSONObject data = JsonUtils.readJSONObject(response, "data");
        String ruleId = JsonUtils.readString(data, "ruleId");

        Logger.log(tag, "onResponse # code-->", code);
        Logger.log(tag, "onResponse # msg-->", msg);
        Logger.log(tag, "onResponse # ruleId-->", ruleId);

        if (TextUtils.equals((CharSequence) code, (CharSequence) "A00000")) {
            callback.onStatus(11, code);
            showResultDialog(activity.getResources().getString(WebviewStringIds.phone_calendar_event_add_sucsess));
        } else if (TextUtils.equals((CharSequence) code, (CharSequence) "Q00382")) {
            callback.onStatus(11, code);
            showResultDialog(activity.getResources().getString(WebviewStringIds.phone_has_subscribed));
        } else {
            callback.onStatus(12, code);
            ToastUtils.showResource(activity, WebviewStringIds.phone_calendar_event_add_failure);
        }
    }

    private boolean hasCalendarPermission(Context context) {
        Logger.log(tag, "首先检查日历权限");
        // Below Android 6.0 there are no runtime permissions, so this returns true without
        // checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 先判断是否为Android 6.0 以下，在6.0以下的系统中，如果AndroidManifest.xml中加入了读写日历的权限，则系统默认
            // 允许读写日历
            return true;
        }

        if (context == null) {
            return false;
        }

        // 读写日历权限均已授予才返回true
        int readCalendar = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
        int writeCalendar = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);

        // Both read and write must be granted; either one alone returns false.
        return readCalendar == PackageManager.PERMISSION_GRANTED && writeCalendar == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rules: an activity and a description are present, every time is positive, start is not after
     * end, and the reminder is not after start. With start 1000 s and end 2000 s, a reminder at
     * 900 s passes and one at 1100 s fails. Title and location are not checked.
     */
    private boolean checkParams() {
        if (activity == null || TextUtils.isEmpty(description) || startTime <= 0
                || endTime <= 0 || remindTime <= 0
                || startTime > endTime || remindTime > startTime) {
            Logger.log(tag, "H5传入的参数不合法！");
            return false;
        }

        Logger.log(tag, "H5传入的参数合法");
        return true;
    }

    private boolean isDigitsOnly(String str) {
        // The pattern also matches an empty string, so callers need their own emptiness check, as
        // isValidPhone has.
        if (!Pattern.compile("[0-9]*").matcher(str).matches()) {
            return false;
        }

        return true;
    }

    /**
     * Times arrive as seconds strings and are stored in milliseconds. All values are kept in
     * fields because the dialogs and the network response use them later.
     */
    public void subscribe(String apiCode, String title, String startTime, String endTime, String remindTime, String description, String location) {
        this.interfaceCode = apiCode;
        this.title = title;
        this.startTime = parseSeconds(startTime);
        this.endTime = parseSeconds(endTime);
        this.remindTime = parseSeconds(remindTime);
        this.description = description;
        this.location = location;

        if (!checkParams()) {
            ToastUtils.showResource(activity, WebviewStringIds.phone_calendar_event_add_failure);
            callback.onStatus(12, null);
            return;
        }

        if (hasCalendarPermission(activity)) {
            Logger.log(tag, "有日历权限");
            // Having permission now clears the earlier-refusal flag, so a later loss of permission
            // leads to the prompt again rather than the SMS path.
            SpUtils.putBoolean(DeviceIdentity.getAppContext(), "SP_HAS_REJECTED_CALENDAR_PERMISSSION", false, "webview_sp");
            addToCalendar();
        } else {
            // A stored refusal skips the permission prompt and goes straight to the phone-number
            // path.
            if (SpUtils.getBoolean(activity, "SP_HAS_REJECTED_CALENDAR_PERMISSSION", false, "webview_sp")) {
                //用户拒绝过日历权限，以短信方式进行预约
                Logger.log(tag, "用户拒绝过日历权限，直接短信提醒");
                showSmsReminder();
            } else {
                Logger.log(tag, "没有日历权限，弹出权限请求弹框");
                showPermissionDialog();
            }
        }
    }

    final void showSmsReminder() {
        Logger.log(tag, "走短信通知逻辑");
        showPhoneInputDialog();

    }

    final boolean isValidPhone(String phone) {
        // Valid means exactly 11 characters, all digits; a 10-digit string or one with a letter
        // fails.
        return StringUtils.isEmpty(phone) ? false : phone.length() == 11 && isDigitsOnly(phone);
    }

    private void showPhoneInputDialog() {
        View view = LayoutInflater.from(activity).inflate(WebviewLayoutIds.dialog_input_phone_num, null);
        final EditText etPhone = (EditText) view.findViewById(WebviewViewIds.phone_num_edittext);


        // A previously stored number, if still valid, prefills the field, with the cursor placed
        // at its end.
        String lastPhoneNumber = SpUtils.getString(DeviceIdentity.getAppContext(), "SP_USER_PHONE_FOR_SUBSCRIBE", "", "webview_sp");
        if (isValidPhone(lastPhoneNumber)) {
            etPhone.setText(lastPhoneNumber);
            etPhone.requestFocus();
            etPhone.setSelection(lastPhoneNumber.length());
        }

        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder(activity);
        builder.setContentView(view);
        // The confirm listener gets the EditText so it can read the number the user typed.
        builder.setPositiveButton(WebviewStringIds.phone_affirm_info, new PhoneNumberConfirmListener(this, etPhone));
        builder.setNegativeButton(WebviewStringIds.phone_cancel, new CancelPhoneInputListener(this));

        Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this));
        dialog.show();
    }

    final void loadMarketingInfo(String phone) {
        // The phone number travels as the uid parameter of a GET request; the parsed JSON response
        // goes to SubscribeResponseListener.
        HttpRequest loader =  new HttpRequest.HttpRequestBuilder<JSONObject>()
                .url(apiUrl)
                .method(HttpRequest.HttpMethod.GET)
                .addParam("interfaceCode", interfaceCode)
                .addParam("uid", phone)
                .parser(new JsonObjectParser())
                .build();
        Logger.log(tag, "营销后台URL：", loader.getUrl());
        loader.sendRequest(new SubscribeResponseListener(this));
    }

    /**
     * Allowing and refusing each go to their own listener; both dialogs are built on the stored
     * activity.
     */
    private void showPermissionDialog() {
        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder(activity);
        builder.setTitle(WebviewStringIds.phone_iqiyi_want_to_access_calendar);
        builder.setMessage(WebviewStringIds.phone_iqiyi_want_to_access_calendar);
        builder.setPositiveButton(WebviewStringIds.phone_allow_permission_request, new CalendarPermissionClickListener(this));
        builder.setNegativeButton(WebviewStringIds.phone_forBid_permission_request, new PermissionCancelClickListener(this));
        builder.show();
    }


    /**
     * Used by handleResponse for both success texts; the confirm button uses
     * DialogDismissClickListener.
     */
    final void showResultDialog(String str) {
        AlertDialog2.AlertBuilder dialog = new AlertDialog2.AlertBuilder(activity);
        dialog.setMessage(str);
        dialog.setPositiveButton(WebviewStringIds.phone_affirm_info, new DialogDismissClickListener(this));
        dialog.show();
    }

    public interface SubscribeCallback {
        void onStatusCode(int status);

        void onMessage(String msg);
    }


}
