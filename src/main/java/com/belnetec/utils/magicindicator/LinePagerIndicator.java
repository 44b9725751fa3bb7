/*
 * Paints the sliding line under the tabs. MagicIndicator hands it the titles' bounds through
 * onPositionDataProvide and the pager's progress through onPageScrolled and onPageSelected; each
 * call stores the data and invalidates the view. onDraw then interpolates between the current
 * title and the next one by the scroll fraction. Until bounds arrive, nothing is drawn.
 */
package com.belnetec.utils.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded bar lineHeight high, yOffset above the strip's bottom, under the current title; it
 * slides and stretches between titles as the pager scrolls. Mode 0 keeps it xOffset inside each
 * edge of the title, any other mode spans the whole title. With several colours, page i takes
 * colour i (cycling).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts out empty, which makes onDraw return early until bounds are provided.
     */
    private List<Rect> titleBounds = new ArrayList<>();
    /**
     * All four start at 0, so a line with no height set draws nothing visible.
     */
    private float lineHeight, yOffset, xOffset, roundRadius;
    private int mode;
    /**
     * The default is a single opaque black colour, used until setColors is called.
     */
    private int[] colors = {0xFF000000};
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // A selection is treated as a scroll with no fraction, so the line snaps fully under the
        // selected title.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty()) {
            return;
        }
        // Clamps the position so that a position past the last title still uses the last title's
        // bounds.
        int current = Math.min(position, titleBounds.size() - 1);
        Rect from = titleBounds.get(current);
        // On the last title, `to` equals `from`, so the scroll fraction no longer moves or
        // stretches the line.
        Rect to = titleBounds.get(Math.min(current + 1, titleBounds.size() - 1));
        float inset = mode == 0 ? xOffset : 0;
        float bottom = getHeight() - yOffset;
        // Each edge moves from the current title toward the next by positionOffset. For example,
        // from.left 0, to.left 100 and an offset of 0.5 give a left edge of 50 plus the inset. The
        // bottom sits yOffset above the view's bottom, and the top is lineHeight above that.
        rect.set(from.left + inset + (to.left - from.left) * positionOffset, bottom - lineHeight,
                from.right - inset + (to.right - from.right) * positionOffset, bottom);
        // The colour is chosen by the current page, not the next one, so it changes only once the
        // scroll passes the halfway index.
        paint.setColor(colors[current % colors.length]);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
