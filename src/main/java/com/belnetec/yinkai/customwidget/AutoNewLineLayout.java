/*
 * Lays out children in wrapping rows. Children flow left to right with an 8 dp gap, and a child
 * that would pass the right padding edge starts a new line below the tallest child of the line
 * before. onMeasure and onLayout walk the children with the same rule, so onLayout places them
 * within the size onMeasure reported. GONE children take no room in either.
 */
package com.belnetec.yinkai.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belnetec.yinkai.utils.DensityUtil;

/**
 * Lays its children out left to right and starts a new line when the next one doesn't fit.
 */
public class AutoNewLineLayout extends ViewGroup {

    private final int gap;

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = DensityUtil.dip2px(context, 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The room inside the padding. In UNSPECIFIED mode the size can be 0, and then every child
        // after the first starts its own line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test keeps a child wider than the line on its own line instead of leaving
            // an empty line above it. With maxWidth 300 and gap 24, children of 200 and 120 wrap:
            // the second finds x = 224, and 224 + 120 > 300.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            x += w + gap;
            // x already includes a trailing gap, so the gap is taken off to get the line's real
            // width.
            usedWidth = Math.max(usedWidth, x - gap);
            lineHeight = Math.max(lineHeight, h);
        }
        // An exact width is taken as given; otherwise the layout asks for its widest line plus
        // padding, and resolveSize caps that at any AT_MOST limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the final bounds, using the sizes measured in onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
