/*
 * Wraps a PinEntryEditText in a centred TextInputLayout, 328 dp wide, whose hint is the
 * placeholder. After each edit it clears the error and recomputes validity from the length. A
 * complete PIN is passed to the equality listener, so a paired PIN field can clear its own error
 * when both match.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.registration.listener.FieldsEqualityListener;
import com.google.android.material.textfield.TextInputLayout;

/**
 * PIN field: valid once all pinCharsCount digits are typed (or empty when not required).
 */
public class PinField extends BaseFieldView implements FieldsEqualityListener {

    private final int pinCharsCount;
    private PinEntryEditText pinEditText;
    private TextInputLayout textInputLayout;
    private FieldsEqualityListener fieldsEqualityListener;

    public PinField(Context context, int pinCharsCount) {
        super(context);
        this.pinCharsCount = pinCharsCount;
    }

    @Override
    public void createView() {
        if (field == null)
            return;
        LayoutParams layoutParams = new LayoutParams(dpToPx(328), LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
        textInputLayout.setErrorTextAppearance(R.style.errorStyle);
        textInputLayout.setHintTextAppearance(R.style.hintStyle);
        textInputLayout.setLayoutParams(layoutParams);
        textInputLayout.setHint(getStringByName(field.getFieldPlaceholder()));
        pinEditText = new PinEntryEditText(new ContextThemeWrapper(getContext(), R.style.EditText), pinCharsCount);
        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        pinEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
        pinEditText.setTag(field.getFieldServiceKey());
        errorMessage = getStringByName(field.getErrorMessage());
        // Starts valid only when not required; no default value is applied to a PIN.
        isFieldValid = !isRequired();
        pinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error, even partial input.
                textInputLayout.setErrorEnabled(false);
                // With 4 slots: "" is valid only when optional, "12" is invalid and "1234" is
                // valid; the length filter keeps the text from growing past pinCharsCount.
                isFieldValid = s.length() == pinCharsCount || (s.length() == 0 && !isRequired());
                // Only complete PINs are compared, so partial input never clears the paired
                // field's error.
                if (s.length() == pinCharsCount && fieldsEqualityListener != null)
                    fieldsEqualityListener.onFieldsIsEqual(s.toString());
            }
        });
        textInputLayout.addView(pinEditText);
        addView(textInputLayout);
        super.createView();
    }

    @Override
    public Object getInputText() {
        return pinEditText.getText().toString();
    }

    @Override
    public void setErrorStyle() {
        // An error already shown is kept rather than replaced.
        if (TextUtils.isEmpty(textInputLayout.getError()))
            textInputLayout.setError(getErrorMessage());
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        textInputLayout.setError(errorMessage);
    }

    public void setFieldsEqualityListener(FieldsEqualityListener fieldsEqualityListener) {
        this.fieldsEqualityListener = fieldsEqualityListener;
    }

    @Override
    public void onFieldsIsEqual(String input) {
        // Needs an exact match; validity is not changed here.
        if (input.equals(getInputText()))
            textInputLayout.setErrorEnabled(false);
    }
}
