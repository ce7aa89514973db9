/*
 * Builds a check box that acts as a filter toggle. It has no tick, uses a drawable background and
 * resource text colour, and carries its filter value in the tag.
 */
package com.renbevia.utils.views;

import android.app.Application;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.renbevia.R;

public final class CheckBoxUtil {

    /**
     * A chip-like filter check box; the tag carries the filter value.
     */
    public static CheckBox createCheckBoxButton(Application application, String text, String tag) {
        CheckBox checkBox = new CheckBox(application);
        checkBox.setText(text);
        checkBox.setTag(tag);
        // Without the button drawable the tick is hidden, so only the background and text show the
        // state.
        checkBox.setButtonDrawable(null);
        checkBox.setBackgroundResource(R.drawable.filter_check_box_bg);
        checkBox.setTextColor(ContextCompat.getColor(application, R.color.filter_check_box_text));
        int padding = application.getResources().getDimensionPixelSize(R.dimen.filter_check_box_padding);
        // Horizontal padding is double the dimen: a 6px value gives 12px left and right, and 6px
        // top and bottom.
        checkBox.setPadding(padding * 2, padding, padding * 2, padding);
        return checkBox;
    }
}
