/*
 * Labelled dropdown field: the constructor builds the title and a spinner over the given strings,
 * createView attaches them, and the selection is read back as an index or as the chosen string.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.utils.ViewUtils;

import java.util.List;

public class SpinnerFieldView extends BaseView {
    private TextView txtTitle;
    private Spinner spinner;
    private boolean fromAdditionalFragment;

    public SpinnerFieldView(Context context, List<String> items) {
        super(context);
        txtTitle = new TextView(context);
        txtTitle.setTextColor(ContextCompat.getColor(context, R.color.myTextPrimaryColorDark));
        spinner = new Spinner(context);
        // The closed spinner uses profile_spinner_item; the open list uses the platform dropdown
        // row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.profile_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setFromAdditionalFragment(boolean fromAdditionalFragment) {
        this.fromAdditionalFragment = fromAdditionalFragment;
    }

    @Override
    public void createView() {
        // In the additional tab it lines up with the editable fields
        if (fromAdditionalFragment) {
            // This override replaces the base padding entirely; outside the additional tab no
            // padding is set.
            setPadding(ViewUtils.dpToPx(getContext(), 24), ViewUtils.dpToPx(getContext(), 8), ViewUtils.dpToPx(getContext(), 16), ViewUtils.dpToPx(getContext(), 8));
        }
        // Children are attached here, not in the constructor, so createView must run once before
        // display; a second call re-adds views that already have a parent and throws.
        addView(txtTitle);
        addView(spinner);
    }

    public void setSelectedItem(int position) {
        // Negative positions, such as -1 from a failed indexOf, leave the current selection
        // unchanged.
        if (position >= 0) spinner.setSelection(position);
    }

    public int getSelectedItemIndex() {
        return spinner.getSelectedItemPosition();
    }

    @Override
    public Object getInputText() {
        // Null when the list is empty.
        return spinner.getSelectedItem();
    }
}
