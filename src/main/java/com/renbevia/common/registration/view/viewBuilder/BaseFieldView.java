package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.renbevia.common.R;
import com.renbevia.common.registration.model.PageField;
import com.renbevia.common.utils.Utils;
import com.renbevia.common.utils.ViewUtils;

/**
 * One form field built from its PageField: createView builds the views once setField was called;
 * isFieldValid follows the input as it changes.
 */
public abstract class BaseFieldView extends LinearLayout {

    protected PageField field;
    /**
     * Each subclass sets this in createView; it stays false until then.
     */
    protected boolean isFieldValid;
    protected String errorMessage;

    public BaseFieldView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setField(PageField field) {
        this.field = field;
    }

    public PageField getField() {
        return field;
    }

    /**
     * Subclasses add their views first, then call this to fit the field into the page.
     */
    public void createView() {
        // Subclasses call this last, since it replaces this view's layout params with full width
        // and a 4dp margin above and below.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dpToPx(4), 0, dpToPx(4));
        setLayoutParams(layoutParams);
    }

    public boolean getIsFieldValid() {
        return isFieldValid;
    }

    public abstract void setErrorStyle();

    public abstract Object getInputText();

    public String getErrorMessage() {
        // Falls back to the generic message when the config names none.
        return !TextUtils.isEmpty(errorMessage) ? errorMessage : getContext().getString(R.string.enter_valid_text_key);
    }

    public abstract void setErrorMessage(String errorMessage);

    public int dpToPx(int dp) {
        return ViewUtils.dpToPx(getContext(), dp);
    }

    public boolean isStringValid(String text, String pattern) {
        return Utils.isStringValid(text, pattern);
    }

    protected boolean isRequired() {
        // Both null and false count as not required.
        return Boolean.TRUE.equals(field.getIsRequired());
    }

    /**
     * Text of the string resource named by the page config, or null when no name is given.
     */
    protected String getStringByName(String name) {
        // A non-empty name must match a string resource in this app's package.
        return TextUtils.isEmpty(name) ? null : getResources().getString(getResources().getIdentifier(name, "string", getContext().getPackageName()));
    }
}
