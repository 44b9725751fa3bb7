/*
 * Wraps an AlertDialog whose only content is a padded numeric text field; construct it once, then
 * call show() to open it. 确定 trims the text and calls back only when something is left, so a blank
 * entry just closes the dialog. 取消 closes it without any call.
 */
package com.belnetec.yinkai.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.belnetec.R;
import com.belnetec.yinkai.utils.DensityUtil;

/**
 * Asks for a step's cost as a number; 确定 with a number passes it as typed.
 */
public class PlanCostDialog {

    private final AlertDialog dialog;

    public PlanCostDialog(Context context, final Callback callback) {
        final EditText etCost = new EditText(context);
        // Digits plus a decimal point, so 12.5 can be typed but a minus sign cannot.
        etCost.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etCost.setHint("请输入费用（元）");
        FrameLayout frame = new FrameLayout(context);
        int padding = DensityUtil.dip2px(context, 20);
        // 20dp at the sides, half of that (10dp) on top, and none at the bottom.
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(etCost);
        dialog = new AlertDialog.Builder(context, R.style.AppTheme_Dialog)
                .setTitle("费用")
                .setView(frame)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    String cost = etCost.getText().toString().trim();
                    if (!TextUtils.isEmpty(cost)) {
                        callback.onConfirm(cost);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface Callback {
        void onConfirm(String cost);
    }
}
