/*
 * Lays out a row with a "+code" label and a number input that takes the remaining width, 328 dp in
 * all. The country code comes from the constructor or, when that is empty, from the field's code
 * value. onCountryCodeChanged replaces it whenever the country spinner reports a new one. validate
 * runs after each edit and each code change, sets isFieldValid and the inline error, and tells the
 * pattern listener whether code and number together are usable. getInputText joins code and number
 * with no separator.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Phone number after the dialling code of the country chosen in the country field; the value is
 * code and number together, digits only (e.g. "37499123456").
 */
public class PhoneNumberField extends BaseFieldView implements SpinnerField.CountryCodeListener {

    /**
     * Stored without "+"; the plus is added only for the label.
     */
    private String countryCode;
    private TextView codeView;
    private CustomEditText numberEditText;
    private TextInputLayout textInputLayout;
    private String invalidFieldErrorMessage;
    private PhoneNumberPatternListener phoneNumberPatternListener;

    public PhoneNumberField(Context context, String countrySpinnerDefValue) {
        super(context);
        this.countryCode = countrySpinnerDefValue;
    }

    @Override
    public void createView() {
        if (field == null)
            return;
        // Fallback order is the constructor value, then the field's code value; if both are empty
        // the label shows only its hint.
        if (TextUtils.isEmpty(countryCode))
            countryCode = field.getFieldCodeValue();
        LinearLayout row = new LinearLayout(getContext());
        LayoutParams rowParams = new LayoutParams(dpToPx(328), LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_HORIZONTAL;
        row.setLayoutParams(rowParams);
        row.setGravity(Gravity.CENTER_VERTICAL);
        codeView = new TextView(getContext());
        codeView.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
        codeView.setHint(getStringByName(field.getFieldCodePlaceholder()));
        showCountryCode();
        textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
        textInputLayout.setErrorTextAppearance(R.style.errorStyle);
        textInputLayout.setHintTextAppearance(R.style.hintStyle);
        // Zero width with weight 1 makes the input fill whatever the code label leaves in the row.
        textInputLayout.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        numberEditText = new CustomEditText(new ContextThemeWrapper(getContext(), R.style.EditText));
        numberEditText.setSingleLine();
        numberEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
        numberEditText.setHint(getStringByName(field.getFieldPlaceholder()));
        numberEditText.setTag(field.getFieldServiceKey());
        errorMessage = getStringByName(field.getErrorMessage());
        invalidFieldErrorMessage = !TextUtils.isEmpty(field.getInvalidFieldCustomErrorMessage())
                ? getStringByName(field.getInvalidFieldCustomErrorMessage()) : getContext().getString(R.string.invalid_field);
        // Starts valid only when not required; unlike the text field, no validation runs until the
        // first edit.
        isFieldValid = !isRequired();
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validate();
            }
        });
        textInputLayout.addView(numberEditText);
        row.addView(codeView);
        row.addView(textInputLayout);
        addView(row);
        super.createView();
    }

    private void validate() {
        String number = numberEditText.getText().toString();
        // Computed before the branches so the listener gets it in every case; an empty number is
        // never pattern-valid.
        boolean patternValid = !TextUtils.isEmpty(number) && (TextUtils.isEmpty(field.getFieldValidationPattern())
                || isStringValid(number, field.getFieldValidationPattern()));
        // Checks run in order: empty number, then missing code, then pattern, so an empty optional
        // number is valid even with no code. With code "374", number "99123456" and no pattern,
        // the field is valid; with an empty code and the same number, it is invalid and shows the
        // country code error.
        if (TextUtils.isEmpty(number)) {
            isFieldValid = !isRequired();
            textInputLayout.setErrorEnabled(false);
        } else if (TextUtils.isEmpty(countryCode)) {
            isFieldValid = false;
            textInputLayout.setError(getStringByName(field.getCountryCodeErrorMessage()));
        } else if (patternValid) {
            isFieldValid = true;
            textInputLayout.setErrorEnabled(false);
        } else {
            isFieldValid = false;
            textInputLayout.setError(invalidFieldErrorMessage);
        }
        // Reports true only for a non-empty number that matches the pattern and has a code,
        // whether or not the field is required.
        if (phoneNumberPatternListener != null)
            phoneNumberPatternListener.onPhoneNumberPatternChanged(patternValid && !TextUtils.isEmpty(countryCode));
    }

    private void showCountryCode() {
        // A null or empty code clears the label so its hint shows.
        codeView.setText(TextUtils.isEmpty(countryCode) ? "" : "+" + countryCode);
    }

    @Override
    public void onCountryCodeChanged(String callingCode) {
        countryCode = callingCode;
        showCountryCode();
        // Revalidates at once, so a country picked after the number was typed sets or clears the
        // error straight away.
        validate();
    }

    public void setPhoneNumberPatterListener(PhoneNumberPatternListener phoneNumberPatternListener) {
        this.phoneNumberPatternListener = phoneNumberPatternListener;
    }

    @Override
    public Object getInputText() {
        // Code "374" and number "99123456" give "37499123456"; with no code, only the number is
        // returned.
        return (countryCode != null ? countryCode : "") + numberEditText.getText().toString();
    }

    @Override
    public void setErrorStyle() {
        // An error already shown, such as the country code or invalid message, is left in place.
        if (TextUtils.isEmpty(textInputLayout.getError()))
            textInputLayout.setError(getErrorMessage());
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        textInputLayout.setError(errorMessage);
    }

    public interface PhoneNumberPatternListener {
        void onPhoneNumberPatternChanged(boolean isValid);
    }
}
