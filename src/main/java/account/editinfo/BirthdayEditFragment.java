/*
 * This is the last step of the multi-step info guide, opened by GenderEditFragment's next step. It
 * shows a date picker and mirrors the chosen month and day into a label through
 * BirthdayDateListener. On save it rejects any date after today and sends the rest as a timestamp
 * through saveInfo. Both the cancel text and onNextStep finish the activity.
 */
package account.editinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

import auth.util.ToastUtils;
import app.passport.settings.PassportPrefs;
import app.passport.sdk.res.IdRes;
import app.passport.sdk.res.LayoutRes;
import app.passport.sdk.res.StringRes;
import psdk.otherlogin.PDatePicker;
import psdk.otherlogin.PTB;

public class BirthdayEditFragment extends BaseEditInfoFragment {
   private PDatePicker datePicker;
   TextView birthdayText;

   /**
    * Checks the date one field at a time. A later year is rejected at once. Month and then day are
    * compared only when the larger fields match today's, so any earlier year passes whatever its
    * month. Each rejection shows its own toast and saves nothing.
    */
   final void saveBirthday() {
      String birthday;
      Calendar now = Calendar.getInstance();
      int year = datePicker.getYear();
      int month = datePicker.getMonth();
      int day = datePicker.getDayOfMonth();
      int currentYear = now.get(Calendar.YEAR);
      if (year > currentYear) {
         ToastUtils.showToast(activity, StringRes.psdk_half_info_year_cant_set_future);
         return;
      } else if (year == currentYear) {
         int currentMonth = now.get(Calendar.MONTH);
         if (month > currentMonth) {
            ToastUtils.showToast(activity, StringRes.psdk_half_info_month_cant_set_future);
            return;
         } else if (month == currentMonth) {
            int currentDay = now.get(Calendar.DAY_OF_MONTH);
            if (day > currentDay) {
               ToastUtils.showToast(activity, StringRes.psdk_half_info_day_cant_set_future);
               return;
            }
         }
      }
      // DatePicker months start at 0, so month + 1 is the calendar month. Values below 9 give a
      // single digit and get a leading zero: month 2 gives "-03-" and month 10 gives "-11-". The
      // day is never padded.
      if (month < 9) {
         birthday = year + "-0" + (month + 1) + "-" + day;
      } else {
         birthday = year + "-" + (month + 1) + "-" + day;
      }
      // The timestamp goes in the second saveInfo slot. The other shown fragments use the first
      // slot for the nickname and the third for gender.
      String timestampMillis = String.valueOf(DateTextFormatter.toTimestamp(birthday));
      saveInfo("", timestampMillis, "");
   }

   @Override
   protected void onNextStep() {
      // Finishing this step clears the local birthday hidden flag and then closes the guide.
      PassportPrefs.setBirthdayHiddenLocal(false);
      ToastUtils.showToast(activity, StringRes.psdk_phone_my_account_reg_success);
      activity.finish();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(LayoutRes.psdk_multieditinfo_birthday, container, false);
      PTB titleBar = view.findViewById(IdRes.phoneTitleLayout);
      birthdayText = view.findViewById(IdRes.tv_astro);
      // The picker layout is inflated through a clone of the inflater themed with Holo Light, so
      // that theme applies to the picker alone and not to the rest of the page.
      Context newContext =
              new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
      LayoutInflater newInflater = LayoutInflater.from(activity).cloneInContext(newContext);
      View pickerContent = newInflater.inflate(LayoutRes.psdk_fragment_date, container, false);
      this.datePicker = pickerContent.findViewById(IdRes.datePicker);
      datePicker.setDescendantFocusability(393216);
      Calendar calendar = Calendar.getInstance();
      datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
      datePicker.getCalendarView().setOnDateChangeListener(new BirthdayDateListener(this));
      // The picker starts on today, and the label is filled straight from the picker here instead
      // of waiting for a selection to reach BirthdayDateListener.
      birthdayText.setText(DateTextFormatter.format(activity, datePicker.getMonth(), datePicker.getDayOfMonth()));
      ((FrameLayout) view.findViewById(IdRes.datePicker_holder)).addView(pickerContent);
      view.findViewById(IdRes.tv_save).setOnClickListener(new BirthdaySaveClickListener(this));
      titleBar.getLeftTextTv().setOnClickListener(new BirthdayCancelClickListener(this));
      return view;
   }
}
