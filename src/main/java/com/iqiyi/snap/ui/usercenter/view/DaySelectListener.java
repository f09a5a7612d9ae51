/*
 * Stores the tapped day in its DatePickerView by looking up the adapter's index in days; for
 * example, index 0 of [1, 2, …] gives 1.
 */
package com.iqiyi.snap.ui.usercenter.view;

import com.iqiyi.snap.ui.usercenter.adapter.DateSelectAdapter;

/*package*/ class DaySelectListener implements DateSelectAdapter.OnDateSelectListener {

        final DatePickerView owner;

        DaySelectListener (DatePickerView owner) {
            this.owner = owner;
        }

        @Override
        public void onDateSelected(int date) {
            this.owner.selectedDay = owner.days.get(date);
        }
    }
