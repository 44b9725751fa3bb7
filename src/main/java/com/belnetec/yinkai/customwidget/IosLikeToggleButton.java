/*
 * A Checkable view that flips its state on each click and repaints the pill and knob from that
 * state.
 */
package com.belnetec.yinkai.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import com.belnetec.R;

/**
 * A switch drawn as a pill with a white knob: pink with the knob right when checked, grey with the
 * knob left when not. A tap toggles it.
 */
public class IosLikeToggleButton extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;

    public IosLikeToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggles before super runs, so click listeners already read the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Repaints on every call, even when the value is unchanged.
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? ContextCompat.getColor(getContext(), R.color.yk_fense) : 0xFFCCCCCC);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's centre sits r in from the end it rests at, and its radius is h/12 short of r
        // so a rim of track shows; a height of 36 gives a knob radius of 15.
        canvas.drawCircle(checked ? w - r : r, r, r - h / 12f, paint);
    }
}
