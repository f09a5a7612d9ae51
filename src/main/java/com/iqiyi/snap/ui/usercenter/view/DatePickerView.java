/*
 * Shows a bottom panel of three scrolling columns, year, month and day, whose values come from
 * lists the caller supplies. The constructor picks an initial date and then builds one
 * DateSelectAdapter per column. Each column's listener writes the tapped value back into
 * selectedYear, selectedMonth or selectedDay. Confirm hides the panel and hands those three
 * numbers to the hosting PersonalInfoEditFragment, while cancel or a tap on the backdrop only
 * hides it. Showing and hiding slide the interaction area over 300 ms, and the real dismiss runs
 * when the slide-out ends.
 */
package com.iqiyi.snap.ui.usercenter.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.i.p.d.view.BaseView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.ui.usercenter.PersonalInfoEditFragment;
import com.iqiyi.snap.ui.usercenter.adapter.DateSelectAdapter;
import com.iqiyi.snap.utils.AnimationUtil;
import com.iqiyi.snap.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class DatePickerView extends BaseView {

    /**
     * The select listeners look values up here by the index the adapter reports.
     */
    List<Integer> years;
    List<Integer> months;
    List<Integer> days;

    /**
     * Holds the current choice as plain numbers with a 1-based month. These fields are
     * package-visible so the select listeners can overwrite them.
     */
    int selectedYear;
    int selectedMonth;
    int selectedDay;

    private RecyclerView yearList;
    private RecyclerView monthList;
    private RecyclerView dayList;

    private DateSelectAdapter yearAdapter;
    private DateSelectAdapter monthAdapter;
    private DateSelectAdapter dayAdapter;

    private View rootView;
    private TextView cancelButton;
    private TextView confirmButton;

    private RelativeLayout interactArea;

    public DatePickerView(BaseUiFragment fragment, ViewGroup parentView, List<Integer> years, List<Integer> months, List<Integer> days, String currentBirthday) {
        super(fragment, parentView);
        this.years = years;
        this.months = months;
        this.days = days;

        // currentBirthday is read as seconds since the epoch. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        boolean isInitValueEmpty = StringUtil.isEmpty(currentBirthday);
        // 生日为空时不解析时间戳，使用默认值
        Date date = isInitValueEmpty ? null : new Date(Long.parseLong(currentBirthday) * 1000);
        // Date.getYear counts from 1900 and getMonth from 0, hence the adjustments. For example,
        // 1990-03-15 gives 1990, 3, 15 in the device time zone. With no birthday the middle year
        // is used, for example index 50 of a list of 100 years.
        selectedYear = isInitValueEmpty ? years.get(years.size()/2) : date.getYear() + 1900;
        selectedMonth = isInitValueEmpty ? months.get(0) : date.getMonth() + 1;
        selectedDay = isInitValueEmpty ? days.get(0) : date.getDate();

        // setupLists dereferences the three RecyclerViews, so initView must already have assigned
        // them before this line runs.
        setupLists();
    }

    private void setupLists() {
        // 年份
        yearList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each adapter gets the value to mark at the start and a listener bound to this view. The
        // lists are filled only after all three adapters exist.
        yearAdapter = new DateSelectAdapter(this, selectedYear, 0, new YearSelectListener(this));
        yearList.setAdapter(yearAdapter);

        // 月份
        monthList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        monthAdapter = new DateSelectAdapter(this, selectedMonth, 1, new MonthSelectListener(this));
        monthList.setAdapter(monthAdapter);

        // 天数
        dayList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        dayAdapter = new DateSelectAdapter(this, selectedDay, 2, new DaySelectListener(this));
        dayList.setAdapter(dayAdapter);

        yearAdapter.setDates(this.years);
        monthAdapter.setDates(this.months);
        dayAdapter.setDates(this.days);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.view_date_select;
    }

    @Override
    public void initView(Context context, View rootView) {

        this.rootView = rootView;

        interactArea = rootView.findViewById(R.id.rl_date_select_interact_area);
        cancelButton = rootView.findViewById(R.id.tv_residence_select_cancel_btn);
        confirmButton = rootView.findViewById(R.id.tv_residence_select_confirm_btn);
        yearList = rootView.findViewById(R.id.rv_date_select_year_select);
        monthList = rootView.findViewById(R.id.rv_date_select_month_select);
        dayList = rootView.findViewById(R.id.rv_date_select_day_select);

        // A tap on the backdrop or on cancel closes the panel without reporting anything; only
        // confirm reports the date.
        this.rootView.setOnClickListener(v -> dismiss());
        cancelButton.setOnClickListener(v -> dismiss());
        // Confirm passes the selected values as they stand. The host fragment must be a
        // PersonalInfoEditFragment, or the cast throws ClassCastException.
        confirmButton.setOnClickListener(v -> {
            dismiss();
            // 回调
            ((PersonalInfoEditFragment) this.getFragment()).setBirthday(selectedYear, selectedMonth, selectedDay);
        });
    }

    @Override
    public void showWithAnimation() {
        super.showWithAnimation();
        AnimationUtil.slideView(this.getView(), 0.0f, 1.0f);
        // The panel starts one full height of its own below its resting place and slides up into
        // it.
        this.interactArea.startAnimation(createShowAnimation());
    }

    @Override
    public void dismissWithAnimation() {
        // Does nothing unless isShowing is true, so a call on a hidden picker starts no animation.
        if (this.isShowing()) {
            super.dismissWithAnimation();
            AnimationUtil.slideView(this.getView(), 1.0f, 0.0f);
            this.interactArea.startAnimation(createDismissAnimation());
        }
    }

    public TranslateAnimation createShowAnimation() {
        TranslateAnimation showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        showAnimation.setDuration(300);
        return showAnimation;
    }

    public TranslateAnimation createDismissAnimation() {
        TranslateAnimation dismissAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        // The listener calls dismiss when the 300 ms slide ends, so dismiss runs only after the
        // panel has moved down by its own height.
        dismissAnimation.setAnimationListener(new DateDismissAnimationListener(this));
        dismissAnimation.setDuration(300);
        return dismissAnimation;
    }

    @Override
    protected String tag() {
        return "DateSelectView";
    }
}
