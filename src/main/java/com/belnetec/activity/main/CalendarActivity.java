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
import com.ldf.calendar.view.MonthPager;

import java.util.Calendar;

/**
 * The calendar: one month a page, the arrows turn the months and tv_show_date names the shown one;
 * tv_tips names the chosen day, today at the start.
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

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        setImmersiveStatusBar(true, getResources().getColor(R.color.white), view_status_bar_place);

        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth();
            }
        });
        monthPager.setOnDaySelectListener(new MonthPager.OnDaySelectListener() {
            @Override
            public void onDaySelected(int year, int month, int day) {
                tv_tips.setText(year + "年" + month + "月" + day + "日");
            }
        });
        iv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        tv_tips.setText(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日");
        showMonth();
    }

    private void showMonth() {
        tv_show_date.setText(monthPager.getYear() + "年" + monthPager.getMonth() + "月");
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.ll_back)
    public void ll_back() {
        finish();
    }
}
