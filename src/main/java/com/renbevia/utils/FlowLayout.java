/*
 * onMeasure measures every child against the available width, then calls place without laying out
 * to get the height. onLayout calls place again with the final width to position the children, so
 * both passes share one wrapping rule.
 */
package com.renbevia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays children out left to right, wrapping to a new row when one does not fit.
 */
public class FlowLayout extends ViewGroup {

    /**
     * An 8dp gap between children in a row and between rows, in pixels for the current density;
     * for example, 16 on a density-2.0 screen.
     */
    private final int spacing = (int) (8 * getResources().getDisplayMetrics().density);

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit a row never wraps, and resolveSize reports a width of 0.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        // Children get an UNSPECIFIED height, so each takes its own natural height.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec), resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the children row by row, laying them out if asked; returns the height used.
     */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and get no layout call.
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x above the left padding means the row already holds a child, so a child wider than
            // the whole row still gets a row of its own instead of wrapping forever. Example:
            // width 300, no padding, spacing 16, two children of 150; the second starts at 166,
            // and 166 + 150 = 316 > 300, so it wraps.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            // Spacing is added after every child, the last in a row included, but only the wrap
            // test reads it.
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // No spacing is added below the last row, only the bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
