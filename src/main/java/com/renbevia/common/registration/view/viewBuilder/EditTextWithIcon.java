/*
 * Builds one single-line registration input from a PageField: a themed TextInputLayout holding a
 * CustomEditText, with an ImageView laid over its end edge. createView reads the hint, default
 * text and error texts from string resources named by the field. By field type, it then makes the
 * icon a show/hide toggle for passwords or a calendar button that fills the text with a yyyy-MM-dd
 * date. validateFunction attaches TextWatchers that keep the inherited isFieldValid flag and the
 * layout's error in step with the text, and the page reads that flag, getInputText and
 * setErrorStyle when it checks the form. A confirm field can be given a FieldsEqualityListener so
 * the main field clears its own error once the texts match.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.renbevia.common.R;
import com.renbevia.common.registration.customCalendar.DatePickerHelper;
import com.renbevia.common.registration.listener.FieldsEqualityListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.utils.ConvertJsonToData;
import com.renbevia.common.registration.utils.FieldType;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditTextWithIcon extends BaseFieldView implements FieldsEqualityListener {
    /**
     * Same pattern the picker callback uses when it writes the chosen date, so validatePicker can
     * parse back whatever the calendar wrote.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * True while the password is shown as plain text; it starts false, matching the masked text
     * and hide icon set by passwordView.
     */
    private boolean isPassShow;
    private CustomEditText editableText;
    private TextInputLayout textInputLayout;
    private ImageView imageView;
    /**
     * Set on a confirm field to the field it must match; only the PASSWORD watcher with a
     * validation pattern calls it, and only when the text passes that pattern.
     */
    private FieldsEqualityListener fieldsEqualityListener;
    /**
     * Shown by the watchers when text fails the pattern; the inherited errorMessage is the one
     * setErrorStyle falls back to.
     */
    private String invalidFieldErrorMessage;
    /**
     * Handed to CustomEditText in createView; setImOption uses its own parameter instead of this
     * field.
     */
    private SystemHideListener systemHideListener;

    public EditTextWithIcon(Context context) {
        super(context);
    }

    public EditTextWithIcon(Context context, SystemHideListener systemHideListener) {
        super(context);
        this.systemHideListener = systemHideListener;
    }

    @Override
    public void createView() {
        // Without a PageField no child views are built, so every later call that touches
        // editableText or textInputLayout needs createView to have run with a field set.
        if (field != null) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            // One 328dp-wide, centred params object is shared by both the frame and the
            // TextInputLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(328), LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            frameLayout.setLayoutParams(layoutParams);
            textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
            textInputLayout.setErrorTextAppearance(R.style.errorStyle);
            textInputLayout.setHintTextAppearance(R.style.hintStyle);
            textInputLayout.setLayoutParams(layoutParams);
            editableText = new CustomEditText(new ContextThemeWrapper(getContext(), R.style.EditText));
            editableText.setSystemHideListener(systemHideListener);
            editableText.setSingleLine();
            editableText.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            editableText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            editableText.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
            editableText.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            // The placeholder is a string resource name looked up at run time; getIdentifier
            // returns 0 for an unknown name and getString then throws Resources.NotFoundException,
            // so the name must exist in this package.
            editableText.setHint(getResources().getString(getResources().getIdentifier(field.getFieldPlaceholder(), "string", getContext().getPackageName())));
            editableText.setTag(field.getFieldServiceKey());
            editableText.setGravity(Gravity.START);

            // The text is set before validateFunction adds any watcher, so a default value
            // triggers no validation and isFieldValid keeps its starting value.
            if (!TextUtils.isEmpty(field.getFieldDefaultValue())) {
                editableText.setText(field.getFieldDefaultValue());
            }
            imageView = new ImageView(getContext());
            imageView.setPadding(0, (int) getResources().getDimension(R.dimen.vertical_margin_mobile),
                    (int) getResources().getDimension(R.dimen.vertical_margin_mobile),
                    (int) getResources().getDimension(R.dimen.vertical_margin_mobile));
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // END gravity inside the FrameLayout stacks the icon over the end edge of the
            // TextInputLayout, which is added to the frame first.
            imageLayoutParams.gravity = Gravity.END;
            imageView.setLayoutParams(imageLayoutParams);


            // When the field names no message, errorMessage is left as is and getErrorMessage
            // falls back to enter_valid_text_key.
            if (!TextUtils.isEmpty(field.getErrorMessage())) {
                errorMessage = getResources().getString(getResources().getIdentifier(field.getErrorMessage(), "string", getContext().getPackageName()));
            }

            if (!TextUtils.isEmpty(field.getInvalidFieldCustomErrorMessage())) {
                invalidFieldErrorMessage = getResources().getString(getResources().getIdentifier(field.getInvalidFieldCustomErrorMessage(), "string", getContext().getPackageName()));
            } else {
                invalidFieldErrorMessage = getContext().getString(R.string.invalid_field);
            }

            // Only PASSWORD and PICKER give the icon an image and an action; other types leave an
            // empty ImageView in the frame.
            FieldType fieldType = ConvertJsonToData.convertFieldType(field.getFieldType());
            switch (fieldType) {
                case PASSWORD:
                    editableText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    editableText.setTransformationMethod(new PasswordTransformationMethod());
                    passwordView();
                    break;
                case PICKER:
                    birthDayView();
                    break;
            }
            // Runs after the type-specific input setup and before the views are attached; it reads
            // field directly, so it depends on the checks above having passed.
            validateFunction();
            textInputLayout.addView(editableText);
            frameLayout.addView(textInputLayout);
            frameLayout.addView(imageView);
            addView(frameLayout);
            super.createView();
        }
    }

    private void birthDayView() {
        imageView.setImageResource(R.drawable.ic_callendar);
        imageView.setOnClickListener(v -> {
            chooseBirthDate();
        });
        // TYPE_NULL keeps the keyboard from editing the text, so the date can come only from the
        // picker, opened by tapping the icon or when the box gains focus.
        editableText.setInputType(InputType.TYPE_NULL);
        editableText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                chooseBirthDate();
            }
        });
    }

    private void passwordView() {
        imageView.setImageResource(R.drawable.ic_eye_hide);
        imageView.setOnClickListener(v -> {
            // First tap (isPassShow false) removes the transformation to show plain text and swaps
            // to ic_eye; the next tap masks the text again and swaps back to ic_eye_hide.
            if (!isPassShow) {
                editableText.setTransformationMethod(null);
                imageView.setImageResource(R.drawable.ic_eye);
                isPassShow = true;
            } else {
                editableText.setTransformationMethod(new PasswordTransformationMethod());
                imageView.setImageResource(R.drawable.ic_eye_hide);
                isPassShow = false;
            }
        });
    }

    private void chooseBirthDate() {
        // The validation pattern is parsed as the year count and passed with the current text to
        // the picker; an empty or non-numeric pattern makes Integer.parseInt throw
        // NumberFormatException, and the host context must be a FragmentActivity for the cast.
        DatePickerHelper.showDatePicker(date -> {
            String selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            // Restores the normal style in case setErrorStyle switched it to EditTextError;
            // setText then fires the PICKER watchers, which revalidate the new date.
            editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
            editableText.setText(selectedDate);
        }, ((FragmentActivity) getContext()).getFragmentManager()).show(Integer.parseInt(field.getFieldValidationPattern()), editableText.getText().toString());
    }

    private void validateFunction() {
        FieldType fieldType = ConvertJsonToData.convertFieldType(field.getFieldType());
        // Optional fields start valid and required ones invalid; any branch below that adds no
        // watcher leaves this value in place for good.
        isFieldValid = !field.getIsRequired();
        switch (fieldType) {
            case PASSWORD:
                if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {
                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Undoes the EditTextError appearance before each edit, so a corrected
                            // value is no longer drawn in the error style.
                            editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty and required gives invalid with no error shown. Text matching
                            // the pattern gives valid, hides the error and passes the text to the
                            // linked field. Anything else shows invalidFieldErrorMessage and marks
                            // the field invalid only when required, so an optional field keeps
                            // whatever validity it had.
                            if (TextUtils.isEmpty(s.toString()) && field.getIsRequired()) {
                                isFieldValid = false;
                                textInputLayout.setErrorEnabled(false);
                            } else if (isStringValid(s.toString(), field.getFieldValidationPattern())) {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                                if (fieldsEqualityListener != null) {
                                    fieldsEqualityListener.onFieldsIsEqual(getInputText().toString());
                                }
                            } else {
                                textInputLayout.setErrorEnabled(true);
                                textInputLayout.setError(invalidFieldErrorMessage);
                                if (field.getIsRequired()) {
                                    isFieldValid = false;
                                }
                            }
                        }
                    });
                } else {
                    // With no pattern, only required fields are watched: valid means non-empty,
                    // and each edit first hides any error and restores the normal style.
                    if (field.getIsRequired()) {
                        editableText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                textInputLayout.setErrorEnabled(false);
                                editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                isFieldValid = !TextUtils.isEmpty(s.toString());
                            }
                        });
                    }
                }
                break;
            case PICKER:
                if (!TextUtils.isEmpty(field.getFieldValidationPattern())) {
                    editableText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Each change first marks the field invalid and shows
                            // invalidFieldErrorMessage; afterTextChanged clears both only when
                            // validatePicker accepts the new date, so a rejected date keeps the
                            // error visible.
                            textInputLayout.setError(invalidFieldErrorMessage);
                            textInputLayout.setErrorEnabled(true);
                            isFieldValid = false;
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            textInputLayout.setError(invalidFieldErrorMessage);
                            textInputLayout.setErrorEnabled(true);
                            isFieldValid = false;

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (validatePicker()) {
                                textInputLayout.setErrorEnabled(false);
                                isFieldValid = true;
                            }
                        }
                    });

                } else {
                    // The same non-empty rule as the password branch applies when a picker has no
                    // year pattern.
                    if (field.getIsRequired()) {
                        editableText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                textInputLayout.setErrorEnabled(false);
                                editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditText);
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                isFieldValid = !TextUtils.isEmpty(s.toString());
                            }
                        });
                    }
                }
                break;
        }
    }

    // The validation pattern of a picker holds the minimum number of years since the chosen date.
    private boolean validatePicker() {
        // Current date and time, against which the shifted date is compared.
        Calendar calendar = Calendar.getInstance();
        int validationYears = Integer.parseInt(field.getFieldValidationPattern());
        Date date = null;
        try {
            // Text that does not parse leaves date null, and the method then returns false.
            date = format.parse(editableText.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendarDate = Calendar.getInstance();
        if (date == null) {
            return false;
        }
        calendarDate.setTime(date);
        // The date must lie at least that many full years back, so its anniversary counts too.
        calendarDate.add(Calendar.YEAR, validationYears);
        // Example: with pattern 18, a date exactly 18 years before today parses to midnight, and
        // adding 18 years gives today's midnight, which is not after the current time, so it
        // passes; a date one day more recent fails.
        return date != null && !calendarDate.after(calendar);
    }

    @Override
    public Object getInputText() {
        // Returns the text as a String; Page compares these values with equals and stores them as
        // the user value.
        return editableText.getText().toString();
    }

    @Override
    public void setErrorStyle() {
        // Switches to the error text style, and sets errorMessage on the layout only when no
        // message is already showing, so a watcher's invalidFieldErrorMessage or a mismatch
        // message is kept.
        editableText.setTextAppearance(getContext().getApplicationContext(), R.style.EditTextError);
        if (TextUtils.isEmpty(textInputLayout.getError())) {
            textInputLayout.setError(errorMessage);
        }
    }

    @Override
    public String getErrorMessage() {
        return !TextUtils.isEmpty(errorMessage) ? errorMessage : getContext().getString(R.string.enter_valid_text_key);
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        // Sets the layout error directly; Page uses it to put mismatch messages on both compared
        // fields.
        textInputLayout.setError(errorMessage);
    }

    public void setImOption(int imOptions, SystemHideListener systemHideListener) {
        // ORs in IME_FLAG_NO_EXTRACT_UI so the flag set in createView survives the new action, and
        // createView must already have run.
        editableText.setImeOptions(imOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editableText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On DONE the listener passed here, not the constructor's, is told to hide; both
                // branches return false, leaving the action unconsumed so the editor's default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.d("Tom", " hide true");
                    if (systemHideListener != null) {
                        systemHideListener.systemHide();
                    }
                    return false;
                }
                return false;
            }
        });
    }

    public void setFieldsEqualityListener(FieldsEqualityListener fieldsEqualityListener) {
        // A null target is allowed, since the watcher checks for null before calling it.
        this.fieldsEqualityListener = fieldsEqualityListener;
    }

    @Override
    public void onFieldsIsEqual(String input) {
        // Clears this field's error when the other field's text equals its own; differing text
        // leaves any error as it is.
        if (input.equals(getInputText()))
            textInputLayout.setErrorEnabled(false);
    }
}
