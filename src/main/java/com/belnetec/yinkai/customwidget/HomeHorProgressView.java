/*
 * Draws a pill-shaped progress bar; each setter stores its value and requests a redraw.
 */
package com.belnetec.yinkai.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar: a grey track filled from the left in the progress colour up to progress / max.
 */
public class HomeHorProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int colorProgress = 0xFFF48FB1;
    private float max = 100f;
    private float progress = 0f;

    public HomeHorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorProgress(int color) {
        colorProgress = color;
        invalidate();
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
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFEEEEEE);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Clamped into 0..1; a max of zero or less shows an empty track.
        float ratio = max > 0 ? Math.max(0f, Math.min(1f, progress / max)) : 0f;
        if (ratio > 0) {
            // The fill is at least as wide as the bar is tall, so a small ratio still draws full
            // round ends; 1% of 400 px at a height of 20 draws 20 px, not 4.
            rect.right = Math.max(getHeight(), getWidth() * ratio);
            paint.setColor(colorProgress);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
