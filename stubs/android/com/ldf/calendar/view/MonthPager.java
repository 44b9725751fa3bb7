// Stand-in for the ldf calendar (com.ldf.calendar): MonthPager, a ViewPager of month grids (weeks from
// Sunday) that opens on the current month; a tap on a day selects it and tells the listener.
// It needs a fixed height in its layout, as a ViewPager does.
package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthPager extends ViewPager {
    // page position = months since January 1900
    private static final int MONTHS = 200 * 12;
    private static final String WEEK = "日一二三四五六";

    public interface OnDaySelectListener {
        void onDaySelected(int year, int month, int day);
    }

    private final SparseArray<LinearLayout> pages = new SparseArray<>();
    private final int todayYear, todayMonth, todayDay;
    private int selectedYear, selectedMonth, selectedDay;
    private OnDaySelectListener listener;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        selectedYear = todayYear = today.get(Calendar.YEAR);
        selectedMonth = todayMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = todayDay = today.get(Calendar.DAY_OF_MONTH);
        setAdapter(new MonthAdapter());
        setCurrentItem((todayYear - 1900) * 12 + todayMonth - 1, false);
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    // the shown month's year
    public int getYear() {
        return 1900 + getCurrentItem() / 12;
    }

    // the shown month, 1 to 12
    public int getMonth() {
        return getCurrentItem() % 12 + 1;
    }

    private LinearLayout createPage() {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < 7; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < 7; column++) {
                // a fixed square in the middle of each cell, so the selection mark is a circle
                FrameLayout box = new FrameLayout(getContext());
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextColor(row == 0 ? Color.GRAY : Color.BLACK);
                if (row == 0) {
                    cell.setText(WEEK.substring(column, column + 1));
                }
                box.addView(cell, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
                line.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return page;
    }

    private void bind(LinearLayout page, int position) {
        final int year = 1900 + position / 12, month = position % 12 + 1;
        Calendar first = new GregorianCalendar(year, month - 1, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            TextView cell = (TextView) ((ViewGroup) ((ViewGroup) page.getChildAt(1 + i / 7)).getChildAt(i % 7)).getChildAt(0);
            final int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= days;
            boolean selected = inMonth && year == selectedYear && month == selectedMonth && day == selectedDay;
            boolean today = year == todayYear && month == todayMonth && day == todayDay;
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setTextColor(selected ? Color.WHITE : today ? 0xFFE91E63 : Color.BLACK);
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(0xFFE91E63);
            cell.setBackground(selected ? mark : null);
            cell.setOnClickListener(!inMonth ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedYear = year;
                    selectedMonth = month;
                    selectedDay = day;
                    for (int p = 0; p < pages.size(); p++) {
                        bind(pages.valueAt(p), pages.keyAt(p));
                    }
                    if (listener != null) {
                        listener.onDaySelected(year, month, day);
                    }
                }
            });
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MONTHS;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout page = createPage();
            bind(page, position);
            pages.put(position, page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pages.remove(position);
            container.removeView((View) object);
        }
    }
}
