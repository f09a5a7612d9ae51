/*
 * Keeps the birthday save button disabled only while the calendar selection equals the date stored
 * in the page's calendar field when the view was built. For example, if the page opens on 10 May,
 * tapping 11 May enables saving and tapping back to 10 May disables it.
 */
package app.account.profileinfo;

import android.widget.CalendarView;

import java.util.Calendar;

class BirthDateChangeListener implements CalendarView.OnDateChangeListener {
    final BirthInfoFragment page;

    BirthDateChangeListener(BirthInfoFragment ui) {
        page = ui;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        if (year == page.calendar.get(Calendar.YEAR)) {
            if (month == page.calendar.get(Calendar.MONTH)) {
                if (dayOfMonth == page.calendar.get(Calendar.DAY_OF_MONTH)) {
                    page.saveButton.setEnabled(false);
                } else {
                    page.saveButton.setEnabled(true);
                }
            } else {
                page.saveButton.setEnabled(true);
            }
        } else {
            page.saveButton.setEnabled(true);
        }
    }
}
