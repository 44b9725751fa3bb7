/*
 * Paints a pink rounded box behind its text and a downward triangle under the box's left part. The
 * bottom padding grows by the triangle's height so the text stays inside the box.
 */
package com.belnetec.yinkai.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.belnetec.yinkai.utils.DensityUtil;

/**
 * A text bubble whose small triangle at the bottom left points down at the progress bar below it.
 */
public class HomeTriangleTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final int triangle;

    public HomeTriangleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triangle = DensityUtil.dip2px(context, 6);
        int padding = DensityUtil.dip2px(context, 8);
        setPadding(padding, padding / 2, padding, padding / 2 + triangle);
        paint.setColor(0xFFFCE4EC);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box ends one triangle height above the view's bottom, and that strip holds the
        // point.
        float bottom = getHeight() - triangle;
        rect.set(0, 0, getWidth(), bottom);
        canvas.drawRoundRect(rect, triangle, triangle, paint);
        path.reset();
        // With t = 6 dp, the base runs from x = t to x = 3t on the box's bottom edge and the tip
        // sits at x = 2t on the view's bottom.
        path.moveTo(triangle, bottom);
        path.lineTo(triangle * 2, getHeight());
        path.lineTo(triangle * 3, bottom);
        path.close();
        canvas.drawPath(path, paint);
        // The background is drawn first so the text drawn by super lands on top of it.
        super.onDraw(canvas);
    }
}
