/*
 * Dialog whose content is built entirely in code: a vertical, centred layout holding a spinner and
 * a text line over a transparent window. Callers get it through create() and can set the text with
 * setMessage before or after showing it.
 */
package com.belnetec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnetec.yinkai.utils.DensityUtil;

/**
 * A small box with a spinner and a message, shown while something loads.
 */
public class ProgressDialog extends Dialog {

    private final TextView messageView;

    protected ProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20 dp converted to pixels for the screen's density, and the message gets half of it
        // above.
        int padding = DensityUtil.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // A translucent black backdrop, and the white message text is chosen to read against it.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        if (getWindow() != null) {
            // Clearing the window background leaves only the dark layout visible, without the
            // theme's dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }

    /**
     * Takes only a string resource id, and an id that does not exist throws
     * Resources.NotFoundException.
     */
    public void setMessage(int resId) {
        messageView.setText(resId);
    }
}
