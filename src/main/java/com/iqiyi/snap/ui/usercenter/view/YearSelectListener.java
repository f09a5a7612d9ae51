/*
 * Stores the tapped year in its DatePickerView by looking up the adapter's index in years; for
 * example, index 1 of [1990, 1991] gives 1991.
 */
package com.iqiyi.snap.ui.usercenter.view;

import com.iqiyi.snap.ui.usercenter.adapter.DateSelectAdapter;

    /*package*/ class YearSelectListener implements DateSelectAdapter.OnDateSelectListener {

        final DatePickerView owner;

        YearSelectListener (DatePickerView owner) {
            this.owner = owner;
        }

        @Override
        public void onDateSelected(int date) {
            this.owner.selectedYear = owner.years.get(date);
        }
    }
