/*
 * Shows the given name, time and remark for editing. Tapping the time runs a date dialog and then
 * a time dialog. The title bar's right text returns the three values to the activity with
 * RESULT_OK, while the left image finishes without setting a result. The arguments must hold the
 * three extras put by AddTimeRemindActivity, because getArguments() is read without a null check.
 */
package com.belnetec.yinkai.main.addtimeremind;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseFragment;

import org.joda.time.LocalDateTime;

import java.util.Locale;

public class AddTimeRemindFragment extends BaseFragment {

    private EditText etName;
    private TextView tvTime;
    private EditText etRemark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yk_fragment_add_time_remind, container, false);
        ((TextView) root.findViewById(R.id.title_text)).setText("提醒时间");
        root.findViewById(R.id.title_left_img).setOnClickListener(v -> getActivity().finish());
        root.findViewById(R.id.title_right_text).setOnClickListener(v -> done());
        etName = root.findViewById(R.id.remind_name);
        tvTime = root.findViewById(R.id.remind_time);
        etRemark = root.findViewById(R.id.remind_remark);
        etName.setText(getArguments().getString("name"));
        tvTime.setText(getArguments().getString("defDateTime"));
        etRemark.setText(getArguments().getString("remark"));
        tvTime.setOnClickListener(v -> pickTime());
        return root;
    }

    /**
     * A date, then a time of day, starting from now.
     */
    private void pickTime() {
        LocalDateTime now = LocalDateTime.now();
        // Both pickers open on the current date and time, not on the time currently shown.
        new DatePickerDialog(mContext, (view, year, month, day) ->
                new TimePickerDialog(mContext, (timeView, hour, minute) ->
                        tvTime.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        now.getHourOfDay(), now.getMinuteOfHour(), true).show(),
                now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth()).show();
    }

    private void done() {
        Intent data = new Intent();
        data.putExtra("name", etName.getText().toString().trim());
        // The time is returned as shown and is not trimmed; if no pick was made, it is the
        // defDateTime passed in.
        data.putExtra("defDateTime", tvTime.getText().toString());
        data.putExtra("remark", etRemark.getText().toString().trim());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
