/*
 * Both factories put their values into the arguments Bundle, and the dialog reads everything back
 * from there. The 怀孕 factory never sets KEY_BY, which reads back as false. onCreateView fills four
 * rows through EditExtendDialog and hides the rows the mode doesn't need. On OK it parses the
 * rows' texts back into numbers and dates. Dates travel between date() and millis() as yyyy-MM-dd
 * text. Any dismissal is forwarded to the host activity when it listens for one.
 */
package com.belnetec.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belnetec.R;
import com.belnetec.yinkai.dialog.EditExtendDialog;

import org.joda.time.LocalDate;

/**
 * Asks the details of a new state and hands them to the host activity (an ICalendarInfoDialog):
 * for 备孕 the cycle length, the period days, the last period's start and the birthday (commitBY),
 * for 怀孕 the due date (commitHY); dates as epoch milliseconds at the start of the day.
 */
public class CalendarInfoDialog extends DialogFragment {

    /**
     * Bundle keys; KEY_BY and the 备孕 values are written only by the five-argument factory.
     */
    private static final String KEY_BY = "by", KEY_CYCLE = "cycle", KEY_DURATION = "duration",
            KEY_BIRTHDAY = "birthday", KEY_FOLLICLE = "follicle_date", KEY_MATERNITY = "maternity_date", KEY_ASK_BIRTHDAY = "askBirthday";

    /**
     * 备孕: prefilled with the cycle length, the period days, the birthday and the last period's
     * start; askBirthday shows the birthday row, else the given birthday is handed back as is.
     */
    public static CalendarInfoDialog newInstance(int cycle, int duration, long birthday, long follicleDate, boolean askBirthday) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_BY, true);
        args.putInt(KEY_CYCLE, cycle);
        args.putInt(KEY_DURATION, duration);
        args.putLong(KEY_BIRTHDAY, birthday);
        args.putLong(KEY_FOLLICLE, follicleDate);
        args.putBoolean(KEY_ASK_BIRTHDAY, askBirthday);
        CalendarInfoDialog dialog = new CalendarInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 怀孕: prefilled with the due date.
     */
    public static CalendarInfoDialog newInstance(long maternityDate) {
        Bundle args = new Bundle();
        args.putLong(KEY_MATERNITY, maternityDate);
        CalendarInfoDialog dialog = new CalendarInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the window title; the layout's cycle_info_title view shows the
        // heading instead.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cycle_info, container, false);
        final Bundle args = getArguments();
        final boolean by = args.getBoolean(KEY_BY);
        // The cancel button is hidden in both modes.
        view.findViewById(R.id.cycle_info_cancel).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.cycle_info_title)).setText(by ? "备孕信息" : "怀孕信息");
        // In 怀孕 mode the cycle and duration keys were never put, so getInt gives 0 and these rows
        // read "0天", but they are hidden below.
        final TextView tvCycle = EditExtendDialog.bindRow(view, R.id.cycle_info_row_0, "月经周期", args.getInt(KEY_CYCLE) + "天");
        final TextView tvDuration = EditExtendDialog.bindRow(view, R.id.cycle_info_row_1, "经期天数", args.getInt(KEY_DURATION) + "天");
        // Row 2 is shared: it shows the last period's start in 备孕 and the due date in 怀孕, and the
        // Bundle key is picked by the same flag.
        final TextView tvDate = EditExtendDialog.bindRow(view, R.id.cycle_info_row_2, by ? "最近一次月经开始" : "预产期",
                date(args.getLong(by ? KEY_FOLLICLE : KEY_MATERNITY)));
        // In 怀孕 mode the birthday key is missing, so this row shows the date of 0 millis; it is
        // hidden whenever it isn't asked for.
        final TextView tvBirthday = EditExtendDialog.bindRow(view, R.id.cycle_info_row_3, "生日", date(args.getLong(KEY_BIRTHDAY)));
        // The pickers get the bounds 20–45 and 2–14; days() later needs these rows' text to stay
        // in the "N天" form.
        EditExtendDialog.pickDaysOnClick(tvCycle, "月经周期", 20, 45);
        EditExtendDialog.pickDaysOnClick(tvDuration, "经期天数", 2, 14);
        EditExtendDialog.pickDateOnClick(getActivity(), tvDate);
        EditExtendDialog.pickDateOnClick(getActivity(), tvBirthday);
        if (!by) {
            view.findViewById(R.id.cycle_info_row_0).setVisibility(View.GONE);
            view.findViewById(R.id.cycle_info_row_1).setVisibility(View.GONE);
        }
        if (!by || !args.getBoolean(KEY_ASK_BIRTHDAY)) {
            view.findViewById(R.id.cycle_info_row_3).setVisibility(View.GONE);
        }
        view.findViewById(R.id.cycle_info_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity must implement ICalendarInfoDialog, otherwise this cast throws
                // ClassCastException when OK is tapped.
                ICalendarInfoDialog host = (ICalendarInfoDialog) getActivity();
                dismiss();
                if (by) {
                    long birthday = args.getBoolean(KEY_ASK_BIRTHDAY) ? millis(tvBirthday) : args.getLong(KEY_BIRTHDAY);
                    // commitBY takes the period days before the cycle, the reverse of
                    // newInstance's order: rows "28天" and "5天" give commitBY(5, 28, …).
                    host.commitBY(days(tvDuration), days(tvCycle), birthday, millis(tvDate));
                } else {
                    host.commitHY(millis(tvDate));
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal, by OK or otherwise, is passed on to the activity when it implements
        // OnDismissListener.
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }

    private static String date(long millis) {
        // Joda's LocalDate in the default time zone; toString gives yyyy-MM-dd, the form millis()
        // parses back.
        return new LocalDate(millis).toString();
    }

    private static long millis(TextView tvDate) {
        // Turns the row's yyyy-MM-dd text into midnight of that day in the default time zone; text
        // in any other form makes LocalDate.parse throw.
        return LocalDate.parse(tvDate.getText().toString()).toDateTimeAtStartOfDay().getMillis();
    }

    private static int days(TextView tvDays) {
        // Strips the 天 suffix and parses the rest, so "28天" gives 28; text without a number throws
        // NumberFormatException.
        return Integer.parseInt(tvDays.getText().toString().replace("天", ""));
    }

    /**
     * The host activity's answers: 备孕, 怀孕 and 试管 details.
     */
    public interface ICalendarInfoDialog {
        void commitBY(int duration, int cycle, long birthday, long follicle_date);

        void commitHY(long maternity_date);

        void commitSG(int state, String content);
    }
}
