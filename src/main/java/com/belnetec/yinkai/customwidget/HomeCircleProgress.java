/*
 * Draws a circular progress ring with the percentage and the label 好孕率 inside it. setMax and
 * setProgress store a value and request a redraw. onDraw clamps progress / max into 0..1 and uses
 * that one ratio for both the arc's sweep and the printed number, so the two always agree.
 */
package com.belnetec.yinkai.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belnetec.R;
import com.belnetec.yinkai.utils.DensityUtil;

/**
 * The 好孕率 ring: a grey ring, an arc for progress / max from the top, and the percentage inside.
 */
public class HomeCircleProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float max = 100f;
    private float progress = 0f;

    public HomeCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(DensityUtil.dip2px(context, 6));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The ring's box is the largest centred square, pulled in by the stroke width so the
        // stroke, which is drawn on the line's centre, stays inside the view.
        oval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        ringPaint.setColor(0xFFEEEEEE);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // A max of zero or less gives 0 instead of dividing by it. Progress 45 with max 60 gives
        // 0.75, a 270° arc and "75%".
        float ratio = max > 0 ? Math.max(0f, Math.min(1f, progress / max)) : 0f;
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.yk_fense));
        // A start of -90° is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, 360 * ratio, false, ringPaint);

        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.yk_fense));
        textPaint.setTextSize(size / 4.5f);
        // The baseline drops by a third of the text size so the digits sit about centred
        // vertically.
        canvas.drawText(Math.round(ratio * 100) + "%", cx, cy + textPaint.getTextSize() / 3, textPaint);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.yk_category_tab_text));
        textPaint.setTextSize(size / 10f);
        // The label goes below the number, offset by the number's own text size.
        canvas.drawText("好孕率", cx, cy + size / 4.5f, textPaint);
    }
}
