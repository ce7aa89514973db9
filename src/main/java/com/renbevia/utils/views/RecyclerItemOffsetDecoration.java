/*
 * Converts four dimen resources to pixels once, then applies the same inset to every item on each
 * layout pass.
 */
package com.renbevia.utils.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fixed offsets around every item, given as dimen resources.
 */
public class RecyclerItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom;

    public RecyclerItemOffsetDecoration(Context context, int leftRes, int topRes, int rightRes, int bottomRes) {
        // getDimensionPixelSize turns each value into whole pixels for the context's display
        // density; after that, layout only copies the four stored ints.
        left = context.getResources().getDimensionPixelSize(leftRes);
        top = context.getResources().getDimensionPixelSize(topRes);
        right = context.getResources().getDimensionPixelSize(rightRes);
        bottom = context.getResources().getDimensionPixelSize(bottomRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets add up between neighbours: the right offset of one item plus the left offset of
        // the next. With 8px each side the gap between items is 16px, and the list edges get 8px.
        outRect.set(left, top, right, bottom);
    }
}
