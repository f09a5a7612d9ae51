/*
 * Keeps the birthday label in step with the calendar. Each day change reformats the month and day
 * through DateTextFormatter, and the year argument is not used.
 */
package account.editinfo;

import android.widget.CalendarView;

class BirthdayDateListener implements CalendarView.OnDateChangeListener {
   final BirthdayEditFragment fragment;

   BirthdayDateListener(BirthdayEditFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
      fragment.birthdayText.setText(DateTextFormatter.format(fragment.activity, month, day));
   }
}
