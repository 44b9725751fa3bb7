// Stand-in for marqueen (com.gongwen.marqueen): a ViewFlipper that shows its factory's items one line
// at a time, scrolling up to the next every three seconds while flipping. android:textSize and
// android:textColor set the lines' look.
package com.gongwen.marqueen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class SimpleMarqueeView extends ViewFlipper {
    private final float textSize;
    private final int textColor;

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the ids in ascending order, as obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        textSize = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textColor = a.getColor(1, Color.DKGRAY);
        a.recycle();
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(SimpleMF<?> factory) {
        removeAllViews();
        for (Object item : factory.data) {
            TextView line = new TextView(factory.context);
            line.setText(String.valueOf(item));
            line.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            line.setTextColor(textColor);
            line.setSingleLine(true);
            line.setEllipsize(android.text.TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
