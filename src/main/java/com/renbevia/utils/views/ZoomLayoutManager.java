/*
 * Rescales every attached child after each layout pass and each horizontal scroll, so items shrink
 * smoothly as they move away from the centre. Vertical scrolls are not overridden and do not
 * rescale. Scale runs from 1 at the centre down to 0.85 at the edge or beyond.
 */
package com.renbevia.utils.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list whose items shrink the farther they are from the centre.
 */
public class ZoomLayoutManager extends LinearLayoutManager {

    private static final float SHRINK = 0.15f;

    public ZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        zoom();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        zoom();
        return scrolled;
    }

    private void zoom() {
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // distance is how far the child's centre is from the list's centre, as a fraction of
            // half the width, capped at 1. On a 1000px list, a child centred at 250 gives 0.5 and
            // scale 0.925. One centred at 500 gives scale 1. Anything at 0 or beyond the edge
            // gives 0.85.
            float distance = Math.min(1f, Math.abs(middle - (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f) / middle);
            child.setScaleX(1f - SHRINK * distance);
            child.setScaleY(1f - SHRINK * distance);
        }
    }
}
