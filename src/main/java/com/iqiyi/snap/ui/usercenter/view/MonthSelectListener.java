/*
 * Stores the tapped month in its DatePickerView by index into months. An index outside the list
 * throws IndexOutOfBoundsException.
 */
package com.iqiyi.snap.ui.usercenter.view;

import com.iqiyi.snap.ui.usercenter.adapter.DateSelectAdapter;

/*package*/ class MonthSelectListener implements DateSelectAdapter.OnDateSelectListener {

        final DatePickerView owner;

        MonthSelectListener (DatePickerView owner) {
            this.owner = owner;
        }

        @Override
        public void onDateSelected(int date) {
            this.owner.selectedMonth = owner.months.get(date);
        }
    }
