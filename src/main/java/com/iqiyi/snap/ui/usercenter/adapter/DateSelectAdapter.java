/*
 * Backs a RecyclerView of numbers shown with a unit suffix, highlighting one selected row and
 * reporting taps to an OnDateSelectListener. The constructor fixes the preset value and the
 * suffix; setDates replaces the list and, on the first non-empty load, moves the highlight to the
 * preset value's index. Tapping a row moves selectedIndex to it, refreshes the old and new rows
 * and passes the index to the listener.
 */
package com.iqiyi.snap.ui.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.ui.usercenter.view.DatePickerView;

import java.util.ArrayList;
import java.util.List;

public class DateSelectAdapter extends RecyclerView.Adapter<DateSelectAdapter.DateViewHolder> {

    private DatePickerView view;
    private OnDateSelectListener listener;
    private List<Integer> dates;
    /**
     * Preset value to highlight; 0 means start at index 0 without searching.
     */
    private int selectedValue;
    /**
     * Index highlighted before the latest tap, kept so that row can be redrawn unhighlighted.
     */
    private int lastSelected = -1;
    private int selectedIndex = 0;
    /**
     * Cleared once the preset has been searched for, so later setDates calls keep whatever index
     * is selected.
     */
    private boolean firstLoad = true;
    String unit;

    public interface OnDateSelectListener {
        void onDateSelected(int index);
    }

    public DateSelectAdapter(DatePickerView v, int selectedValue, int unitType, OnDateSelectListener listener) {
        dates = new ArrayList<>();
        view = v;
        this.listener = listener;
        this.selectedValue = selectedValue;
        updateSelectedIndex();
        setUnit(unitType);
    }

    /**
     * On the first non-empty list, dates 2020, 2021 and 2022 with selectedValue 2021 give
     * selectedIndex 1. firstLoad is cleared even when nothing matches, so the index then stays at
     * its current value, which is 0 at start.
     */
    private void updateSelectedIndex() {
        if(selectedValue == 0) {
            selectedIndex = 0;
            return;
        }
        // the preset value is only looked up on the first non-empty load
        if(!dates.isEmpty()) {
            if(firstLoad) {
                firstLoad = false;
                for (int i = 0; i < dates.size(); i++) {
                    if (dates.get(i) == selectedValue) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Maps unitType 0, 1 and 2 to the suffix shown after each number; any other type returns
     * without assigning unit.
     */
    private void setUnit(int unitType) {
        String u;
        if(unitType == 0) {
            u = "年";
        } else if(unitType == 1) {
            u = "月";
        } else if(unitType ==2) {
            u = "日";
        } else {
            return;
        }
        unit = u;
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        holder.bind(dates.get(position), position);
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen. The
     * index is updated before notifying, so the rebinds use it.
     */
    public void setDates(List<Integer> dates) {
        this.dates.clear();
        this.dates.addAll(dates);
        updateSelectedIndex();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_select, parent, false);
        return new DateViewHolder(v);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        /**
         * Set in bind, so a tap reports the position this holder was last bound to.
         */
        private int position;
        public DateViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_date_select_content);
            textView.setOnClickListener(v -> {
                lastSelected = selectedIndex;
                selectedIndex = position;
                // Redraws the newly selected row, then the previously selected one, so both pick
                // up their new colours.
                notifyItemChanged(selectedIndex, -1);
                if (lastSelected != -1) {
                    notifyItemChanged(lastSelected, -1);
                }
                if(listener != null) {
                    listener.onDateSelected(position);
                }
            });
        }

        public void bind(int date, int position) {
            this.position = position;
            textView.setText(String.format("%d%s", date, unit));

            // Only the row at selectedIndex is drawn black; every other row uses colorAlpha40.
            if(position == selectedIndex) {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.black));
            } else {
                textView.setTextColor(textView.getContext().getResources().getColor(R.color.colorAlpha40));
            }
        }
    }
}
