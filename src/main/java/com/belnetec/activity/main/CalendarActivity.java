/*
 * Month calendar built on MonthPager. Page changes rewrite the month label, and day taps update
 * chosenDay and the tips label. Each change of chosenDay reruns showMenstrual so the switch
 * follows the stored data. The switch's click writes a new period start through UserShared, while
 * showMenstrual reads the start and length through ExtendDataUtil. initViews wires every listener
 * first and then draws the starting labels once.
 */
package com.belnetec.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetec.R;
import com.belnetec.activity.other.AppBaseActivity;
import com.belnetec.storage.sp.UserShared;
import com.belnetec.yinkai.utils.ExtendDataUtil;
import com.ldf.calendar.view.MonthPager;

import org.joda.time.LocalDate;

import java.util.Calendar;

/**
 * The calendar: one month a page, the arrows turn the months and tv_show_date names the shown one;
 * tv_tips names the chosen day, today at the start, and switch_menstrual tells whether it lies in
 * the member's stored period.
 */
public class CalendarActivity extends AppBaseActivity {

    @BindView(R.id.ll_events)            View ll_events;
    @BindView(R.id.view_status_bar_place) View view_status_bar_place;
    @BindView(R.id.toolbar)              Toolbar toolbar;
    @BindView(R.id.monthPager)           MonthPager monthPager;
    @BindView(R.id.tv_show_date)         TextView tv_show_date;
    @BindView(R.id.iv_left_arrow)        ImageView iv_left_arrow;
    @BindView(R.id.iv_right_arrow)       ImageView iv_right_arrow;
    @BindView(R.id.switch_menstrual)     Switch switch_menstrual;
    @BindView(R.id.ll_sex)               View ll_sex;
    @BindView(R.id.tv_sex)               TextView tv_sex;
    @BindView(R.id.ll_temperature)       View ll_temperature;
    @BindView(R.id.tv_temperature)       TextView tv_temperature;
    @BindView(R.id.ll_vitamin_b9)        View ll_vitamin_b9;
    @BindView(R.id.tv_vitamin_b9)        TextView tv_vitamin_b9;
    @BindView(R.id.ll_leukorrhea)        View ll_leukorrhea;
    @BindView(R.id.tv_leukorrhea)        TextView tv_leukorrhea;
    @BindView(R.id.ll_status_words)      View ll_status_words;
    @BindView(R.id.tv_status_words)      TextView tv_status_words;
    @BindView(R.id.tv_tips)              TextView tv_tips;

    /**
     * Starts as today in the device's default time zone, and only onDaySelected replaces it.
     */
    private LocalDate chosenDay = new LocalDate();

    /**
     * A plain launch with no extras, since the screen reads none.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calendar);
        // Binding must follow setContentView so the @BindView ids resolve in the inflated layout.
        // Every bound field is null before this line.
        ButterKnife.bind(this);
        // Light mode true gives dark icons over a white placeholder behind the status bar.
        setImmersiveStatusBar(true, getResources().getColor(R.color.white), view_status_bar_place);

        // Fires for swipes and for arrow taps alike, since both change the pager's current item.
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth();
            }
        });
        monthPager.setOnDaySelectListener(new MonthPager.OnDaySelectListener() {
            @Override
            public void onDaySelected(int year, int month, int day) {
                // The same month number feeds both the label and LocalDate, which counts months
                // from 1 to 12. For example, 2024, 3, 15 shows 2024年3月15日 and chooses 15 March.
                tv_tips.setText(year + "年" + month + "月" + day + "日");
                chosenDay = new LocalDate(year, month, day);
                // Recomputes the switch for the new day, so tapping a day inside the stored period
                // turns it on.
                showMenstrual();
            }
        });
        // On stores the chosen day as the last period's start, keeping the stored cycle and period
        // days (28 and 5 when none is stored); off stores nothing.
        switch_menstrual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener is used, not a checked-change one, so the setChecked calls in
                // showMenstrual never store anything. isChecked already holds the state after the
                // user's toggle.
                if (switch_menstrual.isChecked()) {
                    // A cycle or day count of 0 or less counts as unset. For example, cycle 0 and
                    // days 6 store 28 and 6.
                    int cycle = ExtendDataUtil.getYueJingCycle();
                    int days = ExtendDataUtil.getYueJingDayNumber();
                    UserShared user = UserShared.with(CalendarActivity.this);
                    // The start is stored in seconds since the epoch: local midnight of chosenDay
                    // in milliseconds, divided by 1000. showMenstrual multiplies it back by 1000,
                    // and the end is passed as 0.
                    user.saveMenstruationInfo(cycle > 0 ? cycle : 28, days > 0 ? days : 5,
                            chosenDay.toDateTimeAtStartOfDay().getMillis() / 1000, 0L, user.getUser().getUserInfo().getPhone());
                }
            }
        });
        iv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page back, and onPageSelected then turns that into the new month
                // label.
                monthPager.setCurrentItem(monthPager.getCurrentItem() - 1);
            }
        });
        iv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthPager.setCurrentItem(monthPager.getCurrentItem() + 1);
            }
        });
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. For example, March reads 2 and shows 3月.
        tv_tips.setText(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日");
        // Drawn directly because neither pager listener fires for the starting state.
        showMonth();
        showMenstrual();
    }

    /**
     * On when the chosen day lies within the stored period: the last period's start and its period
     * days.
     */
    private void showMenstrual() {
        // The stored start is in seconds, and a value of 0 or less means none is stored, which
        // keeps the switch off.
        long start = ExtendDataUtil.getYueJingStartTime();
        LocalDate first = new LocalDate(start * 1000);
        // The range is half-open. With a start on the 10th and 5 period days, days 10 to 14 are on
        // and the 15th is off. Zero period days turn every day off.
        switch_menstrual.setChecked(start > 0 && !chosenDay.isBefore(first)
                && chosenDay.isBefore(first.plusDays(ExtendDataUtil.getYueJingDayNumber())));
    }

    private void showMonth() {
        // Reads the year and month back from the pager after each page change.
        tv_show_date.setText(monthPager.getYear() + "年" + monthPager.getMonth() + "月");
    }

    @Override
    protected void loadData() {
    }

    /**
     * ButterKnife.bind connects this handler, so it exists only once initViews has run.
     */
    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }
}
