/*
 * Builds one payment form input from the inherited field description: a styled text input whose
 * hint, tag, input kind and optional regex all come from that field. createView assembles the view
 * and, when a regex is present, attaches a watcher that re-checks the text on every edit and shows
 * or clears an error. isFieldValid reports the latest result and also shows the error when that
 * result is false. setInputType works on editableText, so it only has an effect during or after
 * createView.
 */
package com.renbevia.common.cashier.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.utils.ViewUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for creating edit text field
 */
public class EditTextPaymentField extends BasePaymentFieldView {
    /**
     * Created in createView; getInputText assumes createView has already run.
     */
    private EditText editableText;
    private TextInputLayout textInputLayout;
    /**
     * Set from the preset text and then by the regex listener; a field with no regex is valid.
     */
    private boolean isFieldValid = false;

    public EditTextPaymentField(Context context) {
        super(context);
    }

    /**
     * Does nothing when field is null, which leaves both views unset.
     */
    @Override
    public void createView() {
        if (field != null) {
            textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
            textInputLayout.setErrorTextAppearance(R.style.errorStyle);
            textInputLayout.setHintTextAppearance(R.style.hintStyle);

            // The input is fixed at 328 dp wide and centred inside a parent LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewUtils.dpToPx(getContext(), 328), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;


            textInputLayout.setLayoutParams(layoutParams);

            editableText = new EditText(new ContextThemeWrapper(getContext(), R.style.EditText));

            editableText.setHint(field.getTitle());

            setTag(field.getKey());
            // Must come after the EditText is created: setInputType does nothing while
            // editableText is null, and the hidden case also needs textInputLayout.
            setInputType(field.getType());
            editableText.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
            textInputLayout.addView(editableText);

            // With no regex the field counts as valid from the start and no watcher is attached,
            // so it never shows an error.
            isFieldValid = TextUtils.isEmpty(field.getRegex());
            if (!isFieldValid) {
                editableText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: with regex "[0-9]{3}", typing "12" marks the field invalid and
                        // shows the error, and "123" makes it valid and clears the error.
                        if (isTextValid(s.toString(),field.getRegex())){
                            isFieldValid = true;
                            // Disabling and then emptying the error removes the message from the
                            // layout.
                            textInputLayout.setErrorEnabled(false);
                            textInputLayout.setError("");
                        }else {
                            isFieldValid = false;
                            setErrorAttributes();
                        }
                    }
                });
                // A preset value (a hidden field's) was set before the watcher, so it is checked
                // here.
                isFieldValid = isTextValid(getInputText(), field.getRegex());
            }

            // The input layout is attached before the base createView runs.
            addView(textInputLayout);
            super.createView();
        }
    }

    /**
     * Only "text", "number" and "hidden" are handled, and any other value keeps the EditText's
     * default input type. A hidden field sets the whole input layout to GONE and preloads its
     * preset value, which then becomes the input text.
     */
    public void setInputType(String inputType) {
        if (editableText != null) {
            switch (inputType) {
                case "text":
                    editableText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "number":
                    editableText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case "hidden":
                    textInputLayout.setVisibility(GONE);
                    if (!TextUtils.isEmpty(field.getValue())) {
                        editableText.setText(field.getValue());
                    }
                    break;
            }
        }
    }

    /**
     * Method for get input text from edit text
     *
     * @return input text
     */
    @Override
    public String getInputText() {
        return editableText.getText().toString();
    }

    /**
     * Method for check if the input data is valid
     *
     * @param inputData input edit text data
     * @param regex regex pattern for check.All the needed info you can find in Field's object Regex attribute
     * @return true or false
     */
    private boolean isTextValid(String inputData, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputData);
        // matches() needs the whole input to fit the pattern, not just part of it, and the pattern
        // is compiled again on every call.
        return matcher.matches();
    }

    /**
     * Besides returning the flag, this shows the invalid-field error when the flag is false, so
     * calling it on every field marks all invalid ones at once.
     */
    public boolean isFieldValid() {
        if (!isFieldValid){
            setErrorAttributes();
        }

        return isFieldValid;
    }

    /**
     * Used by both the watcher and isFieldValid, so both show the same localized message.
     */
    private void setErrorAttributes(){
        textInputLayout.setError(getContext().getResources().getString(R.string.invalid_field));
        textInputLayout.setErrorEnabled(true);
    }
}
