// Stand-in for WheelPicker (cn.qqtheme.framework): DatePicker, a dialog with year, month and day
// choosers kept inside the range; 确定 hands the date on, month and day as two digits.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * show() builds the year, month and day NumberPickers, clamps the chosen year into the range, and
 * lets fit() set the month and day bounds from it. Every change of year or month runs fit() again,
 * so a day such as the 31st drops to the new month's last day; the day chooser has no listener
 * because it moves no bounds. The listener gets the values only when 确定 is pressed.
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int[] start, end, selected;
    private OnYearMonthDayPickListener listener;
    private NumberPicker year, month, day;

    // the range and the selected date are set before show()
    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        year = chooser(row, "年");
        month = chooser(row, "月");
        day = chooser(row, "日");
        range(year, start[0], end[0], Math.max(start[0], Math.min(end[0], selected[0])));
        fit(year.getValue(), selected[1], selected[2]);
        NumberPicker.OnValueChangeListener refit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fit(year.getValue(), month.getValue(), day.getValue());
            }
        };
        year.setOnValueChangedListener(refit);
        month.setOnValueChangedListener(refit);
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(year.getValue()), twoDigits(month.getValue()),
                                    twoDigits(day.getValue()));
                        }
                    }
                })
                .show();
    }

    private NumberPicker chooser(LinearLayout row, String unit) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return twoDigits(value);
            }
        });
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker);
        TextView label = new TextView(activity);
        label.setText(unit);
        label.setPadding(8, 0, 16, 0);
        row.addView(label);
        return picker;
    }

    // keeps the month and day choosers inside the range and the month's length
    private void fit(int y, int m, int d) {
        int firstMonth = y == start[0] ? start[1] : 1, lastMonth = y == end[0] ? end[1] : 12;
        m = Math.max(firstMonth, Math.min(lastMonth, m));
        range(month, firstMonth, lastMonth, m);
        int length = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = y == start[0] && m == start[1] ? start[2] : 1;
        int lastDay = Math.min(length, y == end[0] && m == end[1] ? end[2] : 31);
        range(day, firstDay, lastDay, Math.max(firstDay, Math.min(lastDay, d)));
    }

    // the bounds are set in the order that keeps min <= max at each step
    private static void range(NumberPicker picker, int min, int max, int value) {
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        picker.setValue(value);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.ROOT, "%02d", value);
    }
}
