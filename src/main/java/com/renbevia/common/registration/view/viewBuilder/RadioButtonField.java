/*
 * Builds a title from the placeholder, a RadioGroup with one button per map entry, and a hidden
 * error line, all inside 16 dp side padding. Each button shows the string named by the entry's
 * value and carries the entry's key as its tag. getInputText returns the tag of the checked
 * button.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.registration.model.FieldMap;

/**
 * One choice among the field_select_items_map entries (value = string name shown, key = sent);
 * a required field needs a choice.
 */
public class RadioButtonField extends BaseFieldView {

    private RadioGroup radioGroup;
    private TextView errorView;

    public RadioButtonField(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        if (field == null)
            return;
        TextView title = new TextView(getContext());
        title.setText(getStringByName(field.getFieldPlaceholder()));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.login_hint));
        radioGroup = new RadioGroup(getContext());
        if (field.getFieldMap() != null) {
            for (FieldMap item : field.getFieldMap()) {
                RadioButton radioButton = new RadioButton(getContext());
                // check() below and getInputText find the button by this id.
                radioButton.setId(View.generateViewId());
                radioButton.setText(getStringByName(item.getValue()));
                radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
                radioButton.setTag(item.getKey());
                radioButton.setEnabled(!field.isDisableEditing());
                radioGroup.addView(radioButton);
                // The entry whose key equals the default value starts checked; if several keys
                // match, the group keeps only the last one checked.
                if (item.getKey().equals(field.getFieldDefaultValue()))
                    radioGroup.check(radioButton.getId());
            }
        }
        errorMessage = getStringByName(field.getErrorMessage());
        errorView = new TextView(getContext());
        errorView.setTextAppearance(getContext(), R.style.errorStyle);
        errorView.setVisibility(GONE);
        // -1 is RadioGroup's id for no selection.
        isFieldValid = radioGroup.getCheckedRadioButtonId() != -1 || !isRequired();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any check makes the field valid; tapping a button does not uncheck it, so it stays
            // valid from then on.
            isFieldValid = true;
            errorView.setVisibility(GONE);
        });
        int padding = dpToPx(16);
        setPadding(padding, 0, padding, 0);
        addView(title);
        addView(radioGroup);
        addView(errorView);
        super.createView();
    }

    @Override
    public Object getInputText() {
        View checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        // Returns an empty string when nothing is checked; otherwise the key stored as the
        // button's tag.
        return checked != null ? checked.getTag() : "";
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
