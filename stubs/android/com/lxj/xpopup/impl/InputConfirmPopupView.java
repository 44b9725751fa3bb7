// Stand-in for XPopup (com.lxj.xpopup): the popup of asInputConfirm, a title, a text field and
// 取消/确定; 确定 hands the text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends CenterPopupView {
    private final String title, hint, text;
    private final OnInputConfirmListener listener;

    public InputConfirmPopupView(Context context, String title, String hint, String text, OnInputConfirmListener listener) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.text = text;
        this.listener = listener;
    }

    /**
     * XPopup's own InputConfirmPopupView inflates a layout resource through getImplLayoutId. Here
     * getImplLayoutId stays 0, so nothing is inflated, and the title, field and buttons are built
     * in code.
     */
    @Override
    protected void onCreate() {
        Context context = getContext();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(pad / 2f);
        box.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        box.addView(titleView);

        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        input.setTextColor(Color.BLACK);
        if (text != null) {
            input.setSelection(text.length());
        }
        box.addView(input);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = button(context, "取消", Color.GRAY, pad);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = button(context, "确定", 0xFF2196F3, pad);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(input.getText().toString());
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        box.addView(buttons);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static TextView button(Context context, String label, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
