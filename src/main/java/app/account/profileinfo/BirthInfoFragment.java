/*
 * Runs a birthday step with a date picker. createContentView sets the picker and the calendar
 * field to today and wires the close, date-change and save listeners. The save listener calls
 * checkAndFormatBirth, which rejects dates after today and stores the formatted date in birthday,
 * used both by the request and by the success callback. After a successful save the callback calls
 * skipBirth, which clears the local hidden-birthday flag and closes the activity.
 */
package app.account.profileinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import com.iqiyi.pui.lite.LiteBaseUI;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.editinfo.DateTextFormatter;
import app.passport.settings.PassportPrefs;
import app.passport.settings.PingbackSender2;
import auth.util.ToastUtils;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import psdk.otherlogin.PDatePicker;

public class BirthInfoFragment extends LiteBaseUI {

    private View rootView;
    private TextView titleView;
    private ImageView closeButton;
    TextView saveButton;
    private PDatePicker datePicker;
    /**
     * Today's date, taken when the view is built; BirthDateChangeListener compares selections
     * against it.
     */
    Calendar calendar;
    /**
     * Set only by checkAndFormatBirth when it returns true; BirthOkListener and BirthSaveCallback
     * read it.
     */
    String birthday;

    /**
     * Compares year, then month, then day with now, so a later month in an earlier year still
     * passes; each future case shows its own toast and returns false before birthday is touched.
     */
    final boolean checkAndFormatBirth() {
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int dayOfMonth = datePicker.getDayOfMonth();
        Calendar now = Calendar.getInstance();

        if (year > now.get(Calendar.YEAR)) {
            ToastUtils.showToast(activity, activity.getString(StringRes.psdk_half_info_year_cant_set_future));
            return false;
        }

        if (year == now.get(Calendar.YEAR)) {
            if (month > now.get(Calendar.MONTH)) {
                ToastUtils.showToast(activity, activity.getString(StringRes.psdk_half_info_month_cant_set_future));
                return false;
            }
            if (month == now.get(Calendar.MONTH)) {
                if (dayOfMonth > now.get(Calendar.DAY_OF_MONTH)) {
                    ToastUtils.showToast(activity, activity.getString(StringRes.psdk_half_info_day_cant_set_future));
                    return false;
                }
            }
        }

        // The picker month is zero-based, so one is added, with a leading zero for indexes 0 to 8:
        // year 1990, month index 2, day 15 gives 1990-03-15, and month index 10 gives 11.
        String dateStr = year + "-" + (month < 9 ? "0" : "") + (month + 1) + "-" + dayOfMonth;
        birthday = String.valueOf(DateTextFormatter.format(dateStr));
        return true;
    }

    final void skipBirth() {
        PassportPrefs.setBirthdayHiddenLocal(false);
        finishActivity();
    }

    public static void show(LiteAccountActivity activity) {
        BirthInfoFragment fragment = new BirthInfoFragment();
        fragment.showIn(activity, "LiteBirthUI");
    }

    @Override
    protected void onBackPressed() {
        finishActivity();
    }


    protected View createLayout() {
        // The Holo Light wrapper styles the inflated date picker with that theme whatever the
        // activity's own theme is.
        Context context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(context);
        return inflater.inflate(LayoutRes.psdk_half_info_birth, null);
    }

    public void hideLoading() {
        activity.dismissLoadingBar();
    }

    public void showLoading() {
        activity.showLoginLoadingBar(getString(StringRes.psdk_tips_saving));
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        rootView = createLayout();
        titleView = (TextView) rootView.findViewById(IdRes.psdk_half_info_title);
        closeButton = (ImageView) rootView.findViewById(IdRes.psdk_half_info_close);
        datePicker = (PDatePicker) rootView.findViewById(IdRes.psdk_half_info_datepicker);
        saveButton = (TextView) rootView.findViewById(IdRes.psdk_half_info_save);

        titleView.setText(StringRes.psdk_half_info_select_birth_title);
        closeButton.setOnClickListener(new BirthCloseListener(this));
        // Keeps the picker's child views from taking focus.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        calendar = Calendar.getInstance();
        // The picker starts on the same date that calendar holds, so the change listener treats an
        // untouched selection as unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getCalendarView().setOnDateChangeListener(new BirthDateChangeListener(this));
        saveButton.setOnClickListener(new BirthOkListener(this));
        PingbackSender2.sendLoginActPingback("psprt_embed_bith");
        return wrapView(rootView);
    }

}
