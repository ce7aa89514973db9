/*
 * Builds a centred TextInputLayout, 328 dp wide, around a CustomEditText set up from the field:
 * hint, tag, keyboard type, length limit, default text, enabled state and messages. validate runs
 * once on the starting text and again after each change, setting isFieldValid and the inline
 * error. When text becomes valid it is passed to the equality listener, so a paired field can
 * clear its own error when both texts match. setErrorStyle is the outside call that marks the
 * field red.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.registration.listener.FieldsEqualityListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.utils.ConvertJsonToData;
import com.renbevia.common.registration.utils.ConvertJsonToFieldDataType;
import com.renbevia.common.registration.utils.FieldDataType;
import com.renbevia.common.registration.utils.FieldType;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Plain text, email or number field. Empty is valid only when not required; text must match the
 * field's validation pattern when it has one.
 */
public class EditTextField extends BaseFieldView implements FieldsEqualityListener {

    private CustomEditText editText;
    private TextInputLayout textInputLayout;
    private FieldsEqualityListener fieldsEqualityListener;
    /**
     * Shown when non-empty text fails the pattern; errorMessage is the other message, shown by
     * setErrorStyle.
     */
    private String invalidFieldErrorMessage;
    private SystemHideListener systemHideListener;

    public EditTextField(Context context, SystemHideListener systemHideListener) {
        super(context);
        this.systemHideListener = systemHideListener;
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
        editText = new CustomEditText(new ContextThemeWrapper(getContext(), R.style.EditText));
        // A back key that closes the keyboard calls systemHide through this listener.
        editText.setSystemHideListener(systemHideListener);
        editText.setSingleLine();
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setHint(getStringByName(field.getFieldPlaceholder()));
        editText.setTag(field.getFieldServiceKey());
        FieldDataType dataType = ConvertJsonToFieldDataType.convertFieldDataType(field.getFieldDataType());
        // A NUMBER field type wins over the data type; the email data types get the email
        // keyboard, and anything else keeps the default input type.
        if (ConvertJsonToData.convertFieldType(field.getFieldType()) == FieldType.NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (dataType == FieldDataType.EMAIL || dataType == FieldDataType.CONFIRM_EMAIl) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        // Zero or a negative length means no limit.
        if (field.getFieldMaxInputLength() > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.getFieldMaxInputLength())});
        }
        if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
            editText.setText(field.getFieldDefaultValue());
        }
        editText.setEnabled(!field.isDisableEditing());
        errorMessage = getStringByName(field.getErrorMessage());
        // A custom invalid message is looked up by resource name; without one the generic
        // invalid_field string is used.
        invalidFieldErrorMessage = !TextUtils.isEmpty(field.getInvalidFieldCustomErrorMessage())
                ? getStringByName(field.getInvalidFieldCustomErrorMessage()) : getContext().getString(R.string.invalid_field);
        // Validates the default value at once; the watcher is added below, so setText above did
        // not trigger it.
        validate(editText.getText().toString());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the text to the normal style as soon as the user types, undoing the
                // EditTextError style that setErrorStyle applies.
                editText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validate(s.toString());
            }
        });
        textInputLayout.addView(editText);
        addView(textInputLayout);
        super.createView();
    }

    /**
     * Three cases, for example with a digits-only pattern: "" is valid only when not required and
     * clears the error; "123" is valid, clears the error and tells the listener; "12a" is invalid
     * and shows the invalid message. With no pattern, any non-empty text is valid.
     */
    private void validate(String text) {
        if (TextUtils.isEmpty(text)) {
            isFieldValid = !isRequired();
            textInputLayout.setErrorEnabled(false);
        } else if (TextUtils.isEmpty(field.getFieldValidationPattern()) || isStringValid(text, field.getFieldValidationPattern())) {
            isFieldValid = true;
            textInputLayout.setErrorEnabled(false);
            if (fieldsEqualityListener != null)
                fieldsEqualityListener.onFieldsIsEqual(text);
        } else {
            isFieldValid = false;
            textInputLayout.setError(invalidFieldErrorMessage);
        }
    }

    @Override
    public Object getInputText() {
        return editText.getText().toString();
    }

    @Override
    public void setErrorStyle() {
        editText.setTextAppearance(getContext().getApplicationContext(), R.style.EditTextError);
        // A pattern error already shown is kept instead of being replaced by the generic message.
        if (TextUtils.isEmpty(textInputLayout.getError()))
            textInputLayout.setError(getErrorMessage());
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        textInputLayout.setError(errorMessage);
    }

    /**
     * Replaces the IME action set in createView, so it must come after createView, which creates
     * editText.
     */
    public void setImOption(int imOptions, SystemHideListener systemHideListener) {
        editText.setImeOptions(imOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && systemHideListener != null)
                systemHideListener.systemHide();
            // Returning false lets the default editor action still run.
            return false;
        });
    }

    public void setFieldsEqualityListener(FieldsEqualityListener fieldsEqualityListener) {
        this.fieldsEqualityListener = fieldsEqualityListener;
    }

    @Override
    public void onFieldsIsEqual(String input) {
        // Clears this field's error only when the other text equals this one exactly; isFieldValid
        // is left unchanged.
        if (input.equals(getInputText()))
            textInputLayout.setErrorEnabled(false);
    }
}
