/*
 * Fills the title and the first three labelled rows of dialog_cycle_info and always hides the
 * fourth row. For any type other than 100, it also hides the cycle row and the period row. Each
 * value view opens a picker on tap: a day list for the two counts and a date wheel for the start,
 * and a pick rewrites the text in place. The cancel and 确定 buttons only call the listener. The
 * texts handed on keep their 天 suffix, so a caller that needs numbers has to remove it.
 */
package com.belnetec.yinkai.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.belnetec.R;
import com.belnetec.yinkai.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the cycle (备孕, type 100: cycle length, period days and the last period's start) or only
 * the last period's start (怀孕, type 200). 确定 passes the texts as shown: "28天", "7天" and a
 * yyyy-MM-dd date; the caller closes the dialog.
 */
public class EditExtendDialog extends AppCompatDialog {

    private static final int TYPE_BEI_YUN = 100;

    public EditExtendDialog(final Activity activity, int type, String startTime, int cycle, int dayNum,
                            final ClickListener clickListener) {
        super(activity);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cycle_info);
        // The decor view is the root that bindRow searches, so each row and its children are found
        // inside the dialog's own window.
        View root = getWindow().getDecorView();
        ((TextView) findViewById(R.id.cycle_info_title)).setText(type == TYPE_BEI_YUN ? "备孕信息" : "怀孕信息");
        final TextView tvCycle = bindRow(root, R.id.cycle_info_row_0, "月经周期", cycle + "天");
        final TextView tvDayNum = bindRow(root, R.id.cycle_info_row_1, "经期天数", dayNum + "天");
        final TextView tvStart = bindRow(root, R.id.cycle_info_row_2, "最近一次月经开始", startTime);
        findViewById(R.id.cycle_info_row_3).setVisibility(View.GONE);
        // Hidden rows keep their text and listeners, so for type 200 onClickSubmit still passes
        // the cycle and dayNum given to the constructor.
        if (type != TYPE_BEI_YUN) {
            findViewById(R.id.cycle_info_row_0).setVisibility(View.GONE);
            findViewById(R.id.cycle_info_row_1).setVisibility(View.GONE);
        }
        // The cycle list runs from 20天 to 45天 (26 entries) and the period list from 2天 to 14天 (13
        // entries).
        pickDaysOnClick(tvCycle, "月经周期", 20, 45);
        pickDaysOnClick(tvDayNum, "经期天数", 2, 14);
        pickDateOnClick(activity, tvStart);
        findViewById(R.id.cycle_info_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickCancel();
            }
        });
        findViewById(R.id.cycle_info_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The texts are read when 确定 is tapped, so they reflect the latest picks.
                clickListener.onClickSubmit(tvCycle.getText().toString(), tvDayNum.getText().toString(),
                        tvStart.getText().toString());
            }
        });
    }

    /**
     * Labels one row of dialog_cycle_info and gives its value view, showing the value.
     */
    public static TextView bindRow(View root, int rowId, String label, String value) {
        // Every row shares the same child ids, so the label and value are looked up within this
        // row and not across the whole dialog.
        View row = root.findViewById(rowId);
        ((TextView) row.findViewById(R.id.cycle_info_label)).setText(label);
        TextView tvValue = row.findViewById(R.id.cycle_info_value);
        tvValue.setText(value);
        return tvValue;
    }

    /**
     * A tap on the value offers from…to days, as "N天".
     */
    public static void pickDaysOnClick(final TextView tvValue, final String title, int from, int to) {
        // The list is built once, before any tap, and reused each time the picker opens.
        final List<String> days = new ArrayList<>();
        // Both ends are included: from 2 to 4 gives 2天, 3天 and 4天.
        for (int i = from; i <= to; i++) {
            days.add(i + "天");
        }
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showSingleSelectDialog(v.getContext(), title, days, new DialogUtil.SingleSelectCallback() {
                    @Override
                    public void onSelected(int position, String text) {
                        // The chosen entry's text replaces the value unchanged, 天 suffix included.
                        tvValue.setText(text);
                    }
                });
            }
        });
    }

    /**
     * A tap on the value opens a date wheel on its yyyy-MM-dd date; the pick replaces it.
     */
    public static void pickDateOnClick(final Activity activity, final TextView tvValue) {
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDateSelectDialog(activity, tvValue.getText().toString(),
                        new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                            @Override
                            public void onDatePicked(String year, String month, String day) {
                                // The year, month and day strings are joined with hyphens exactly
                                // as the picker gives them.
                                tvValue.setText(year + "-" + month + "-" + day);
                            }
                        });
            }
        });
    }

    public interface ClickListener {
        void onClickSubmit(String cycleText, String dayNumText, String startTimeText);

        void onClickCancel();
    }
}
