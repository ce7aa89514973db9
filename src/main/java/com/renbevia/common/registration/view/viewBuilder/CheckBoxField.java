/*
 * Builds a check box with a hidden error line under it, inside 16 dp side padding. Validity is
 * first set from the default value and then updated on each tick. Unticking a required box makes
 * it invalid, but the error line stays hidden until setErrorStyle shows it.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;

/**
 * Check box with the placeholder as its text, e.g. accepting the terms; a required one must be
 * ticked. The value is the checked state.
 */
public class CheckBoxField extends BaseFieldView {

    private CheckBox checkBox;
    private TextView errorView;

    public CheckBoxField(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        // Without setField nothing is built, and the views used by the other methods stay null.
        if (field == null)
            return;
        checkBox = new CheckBox(getContext());
        checkBox.setText(getStringByName(field.getFieldPlaceholder()));
        checkBox.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
        checkBox.setTag(field.getFieldServiceKey());
        // Only the exact string "true" ticks the box by default.
        checkBox.setChecked("true".equals(field.getFieldDefaultValue()));
        checkBox.setEnabled(!field.isDisableEditing());
        errorMessage = getStringByName(field.getErrorMessage());
        errorView = new TextView(getContext());
        errorView.setTextAppearance(getContext(), R.style.errorStyle);
        errorView.setVisibility(GONE);
        // A box that is not required is always valid, ticked or not.
        isFieldValid = checkBox.isChecked() || !isRequired();
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isFieldValid = isChecked || !isRequired();
            // Only hides the error; a newly invalid state is shown later through setErrorStyle.
            if (isFieldValid)
                errorView.setVisibility(GONE);
        });
        int padding = dpToPx(16);
        setPadding(padding, 0, padding, 0);
        addView(checkBox);
        addView(errorView);
        // Called last, as the base class asks, to apply full width and the 4 dp vertical margins.
        super.createView();
    }

    @Override
    public Object getInputText() {
        return checkBox.isChecked();
    }

    @Override
    public void setErrorStyle() {
        setErrorMessage(getErrorMessage());
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        errorView.setText(errorMessage);
        errorView.setVisibility(VISIBLE);
    }
}
