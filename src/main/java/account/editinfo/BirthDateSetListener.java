/*
 * Handles a date picked for the birthday of PhoneEditPersonalInfoPage. A date after today is
 * rejected with a toast naming the year, month or day that lies in the future. Otherwise the date
 * is written as year-MM-dd, turned into a timestamp, and saved through the page unless it equals
 * the stored one. BirthdaySaveCallback then updates the page and the user info.
 */
package account.editinfo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.passport.settings.DebugLog;
import auth.util.ToastUtils;
import passport.api2.PassportSdk;
import passport.res.StringRes;

import java.util.Calendar;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PhoneEditPersonalInfoPage fragment;

    BirthDateSetListener(PhoneEditPersonalInfoPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();

        // Compares field by field: the month is only checked in the current year, and the day only
        // in the current month. So a December date of last year passes in January.
        if (year > calendar.get(Calendar.YEAR)) {
            ToastUtils.showToast(fragment.activity,
                    fragment.activity.getString(StringRes.psdk_half_info_year_cant_set_future));
            return;
        } else if (year == calendar.get(Calendar.YEAR)) {
            if (month > calendar.get(Calendar.MONTH)) {
                ToastUtils.showToast(fragment.activity,
                        fragment.activity.getString(StringRes.psdk_half_info_month_cant_set_future));
                return;
            } else if (month == calendar.get(Calendar.MONTH)) {
                if (dayOfMonth > calendar.get(Calendar.DAY_OF_MONTH)) {
                    ToastUtils.showToast(fragment.activity,
                            fragment.activity.getString(StringRes.psdk_half_info_day_cant_set_future));
                    return;
                }
            }
        }

        String datePattern = "";
        // The picker month is zero-based and gets +1 below, so only months under 9 need a leading
        // zero; month 2 becomes "03", month 9 becomes "10".
        if (month < 9) {
            datePattern += "0";
        } else {
            datePattern += "";
        }

        datePattern += (month + 1 + "");
        // The year is put in front only after the month is built; month 2 and day 5 give
        // "<year>-03-05".
        datePattern = year + "-" + datePattern;

        if (dayOfMonth <= 9) {
            datePattern += "-0";
            datePattern += dayOfMonth;
        } else {
            datePattern += "-";
            datePattern += String.valueOf(dayOfMonth);
        }

        long timestamp = DateTextFormatter.toTimestamp(datePattern);
        // The stored birthday is a timestamp string in the marriage field of the login response,
        // and an equal value skips the save request.
        String lastTime = PassportSdk.getCurrentUserInfo().getLoginResponse().marriage;
        if (String.valueOf(timestamp).equals(lastTime)) {
            DebugLog.log("PhoneEditPersonalInfoUI", "birth is equal, so return");
        } else {
            // Only the birthday argument is filled; the formatted text and the timestamp ride
            // along for the success callback.
            fragment.saveUserInfo("", String.valueOf(timestamp), "", "",
                    new BirthdaySaveCallback(this, datePattern, timestamp));
        }
    }
}
