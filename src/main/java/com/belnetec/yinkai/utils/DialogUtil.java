/*
 * Builds the app's stock dialogs: a bottom sheet of items followed by 取消, a titled list, a date
 * wheel, and a progress dialog that is returned without being shown. The two list dialogs report
 * the tapped index and text through SingleSelectCallback. A null callback makes a tap only close
 * the dialog.
 */
package com.belnetec.yinkai.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cn.qqtheme.framework.picker.DatePicker;

import org.joda.time.LocalDate;

import java.util.List;

public class DialogUtil {

    /**
     * The position is the 0-based index into the items passed in, and text is that item's string.
     */
    public interface SingleSelectCallback {
        void onSelected(int position, String text);
    }

    /**
     * A bottom sheet of the items and 取消; a tap on an item passes its index and text.
     */
    public static void showSheetDialog(Context context, final String[] items, final SingleSelectCallback callback) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The loop runs items.length + 1 times so the last row is 取消; with 3 items the rows are
        // 0–2 and cancel is position 3.
        for (int i = 0; i <= items.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(i < items.length ? items[i] : "取消");
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            // Each row gets 14dp of padding on all sides, converted to pixels.
            int padding = DensityUtil.dip2px(context, 14);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row dismisses first, but only positions below items.length call back,
                    // so 取消 reports nothing.
                    dialog.dismiss();
                    if (position < items.length && callback != null) {
                        callback.onSelected(position, items[position]);
                    }
                }
            });
            layout.addView(item);
        }
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * A titled list; a tap passes the item's index and text.
     */
    public static void showSingleSelectDialog(Context context, String title, final List<String> items, final SingleSelectCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (callback != null) {
                        callback.onSelected(which, items.get(which));
                    }
                })
                .show();
    }

    /**
     * A date wheel opened on the date of the text (yyyy-MM-dd), or on today when the text is none.
     */
    public static void showDateSelectDialog(Activity activity, String date, DatePicker.OnYearMonthDayPickListener listener) {
        LocalDate today = LocalDate.now();
        LocalDate selected;
        try {
            // Text that LocalDate.parse rejects makes the wheel open on today instead.
            selected = LocalDate.parse(date);
        } catch (RuntimeException e) {
            selected = today;
        }
        DatePicker picker = new DatePicker(activity);
        picker.setRangeStart(1970, 1, 1);
        // The wheel spans 1970-01-01 to 31 December of the year ten years after the current one.
        picker.setRangeEnd(today.getYear() + 10, 12, 31);
        picker.setSelectedItem(selected.getYear(), selected.getMonthOfYear(), selected.getDayOfMonth());
        picker.setOnDatePickListener(listener);
        picker.show();
    }

    /**
     * The dialog is returned unshown; the caller shows and dismisses it.
     */
    public static ProgressDialog createProgressDialog(Context context, String title, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
