/*
 * Builds a bottom sheet with one tappable text per reward amount, added in array order to a
 * wrapping layout at 36dp high with 16dp side padding. Any tap first closes the sheet and then, if
 * a callback is set, passes that amount on. setMyGoldNum shows the balance and greys out amounts
 * above it. Calling it is optional: until it is called, every amount stays enabled.
 */
package com.belnetec.yinkai.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnetec.R;
import com.belnetec.yinkai.customwidget.AutoNewLineLayout;
import com.belnetec.yinkai.utils.DensityUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The reward of a help post: 不悬赏 or an amount of gold. With the user's balance set, amounts above
 * it can't be picked. A pick closes the sheet and passes the amount.
 */
public class ChooseRewardDialog extends BottomSheetDialog {

    /**
     * Zero is shown as 不悬赏; the order here is the order on screen.
     */
    private static final int[] AMOUNTS = {0, 5, 10, 20, 50, 100};

    private final TextView[] amountViews = new TextView[AMOUNTS.length];
    private final TextView tvMyGold;
    private SelectCallback mSelectCallback;

    public ChooseRewardDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.yk_dialog_choose_reward);
        tvMyGold = findViewById(R.id.reward_my_gold);
        AutoNewLineLayout amountsLayout = findViewById(R.id.reward_amounts);
        int padding = DensityUtil.dip2px(activity, 16);
        for (int i = 0; i < AMOUNTS.length; i++) {
            // A fresh final copy on each pass, so each listener keeps its own amount and not the
            // loop's last value.
            final int amount = AMOUNTS[i];
            TextView item = new TextView(activity);
            item.setText(amount == 0 ? "不悬赏" : String.valueOf(amount));
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(R.drawable.yk_bg_shape_stroke_large_corners);
            item.setTextColor(ContextCompat.getColor(activity, R.color.indicator_selected_text_color));
            item.setPadding(padding, 0, padding, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mSelectCallback != null) {
                        mSelectCallback.onSelected(amount);
                    }
                }
            });
            amountViews[i] = item;
            amountsLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(activity, 36)));
        }
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        mSelectCallback = selectCallback;
    }

    public void setMyGoldNum(float gold) {
        // A whole balance drops its fraction: 12.0 shows as 12, while 12.5 stays 12.5.
        tvMyGold.setText("我的金币：" + (gold == (int) gold ? String.valueOf((int) gold) : String.valueOf(gold)));
        for (int i = 0; i < AMOUNTS.length; i++) {
            // With a balance of 20, the amounts 0, 5, 10 and 20 stay tappable, while 50 and 100
            // are disabled and drawn at 40% opacity.
            amountViews[i].setEnabled(AMOUNTS[i] <= gold);
            amountViews[i].setAlpha(AMOUNTS[i] <= gold ? 1f : 0.4f);
        }
    }

    public interface SelectCallback {
        /**
         * The int amount arrives widened to float, so 50 comes through as 50.0.
         */
        void onSelected(float gold);
    }
}
