/*
 * A container view that stacks an optional title and then a list of prepared item views, and gives
 * the group 16 dp of bottom padding. The constructors only store the views and build the title;
 * nothing is added to the view until createView runs.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.utils.ViewUtils;

import java.util.List;

public class GroupItem extends BaseView {
    private TextView txtTitle;
    private List<View> itemsViews;
    /**
     * -1 means no fixed width.
     */
    private int widthInPx = -1;

    public GroupItem(Context context) {
        super(context);
    }

    /**
     * The title TextView is made only for a non-empty title, so createView adds no title
     * otherwise.
     */
    public GroupItem(Context context, List<View> itemsViews, String title) {
        super(context);
        this.itemsViews = itemsViews;
        if(!TextUtils.isEmpty(title)) {
            txtTitle = new TextView(context);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.group_item_title_color));
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtTitle.setText(title);
            txtTitle.setPadding(0, ViewUtils.dpToPx(context, 16), 0, ViewUtils.dpToPx(context, 16));
        }
    }

    public GroupItem(Context context, List<View> itemsViews, String title, int widthInPx) {
        super(context);
        this.itemsViews = itemsViews;
        // This background stays only while widthInPx is -1; with a fixed width, createView
        // replaces it with transparent.
        setBackgroundColor(ContextCompat.getColor(context, R.color.group_item_bg));
        if(!TextUtils.isEmpty(title)) {
            txtTitle = new TextView(context);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.group_item_title_color));
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtTitle.setText(title);
            txtTitle.setPadding(0, ViewUtils.dpToPx(context, 16), 0, ViewUtils.dpToPx(context, 16));
        }
        this.widthInPx = widthInPx;
    }

    @Override
    public void createView() {
        // With no item views nothing is added, not even the title, and the padding is left
        // unchanged.
        if(itemsViews != null && itemsViews.size() > 0) {
            if(txtTitle != null) {
                // Added first so the title comes before the items.
                addView(txtTitle);
            }
            for (View view : itemsViews) {
                addView(view);
            }
            super.createView();
            if(widthInPx != -1) {
                // A fixed width replaces any earlier layout params; the height wraps the content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthInPx, LinearLayout.LayoutParams.WRAP_CONTENT);
                setLayoutParams(params);
                setBackgroundColor(Color.TRANSPARENT);
            }
            // Keeps the other three paddings and sets only the bottom to 16 dp.
            setPadding(getPaddingLeft(), getPaddingTop(),getPaddingRight(), ViewUtils.dpToPx(getContext(), 16));
        }
    }
}
