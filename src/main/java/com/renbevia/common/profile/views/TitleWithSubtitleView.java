/*
 * Label-style field that shows either a title over a subtitle or, when built editable, only a
 * Material text input; callers fill it through setters and read the typed text back.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.renbevia.common.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Title over subtitle; the editable form shows an input with the title as hint and a note line.
 */
public class TitleWithSubtitleView extends BaseView {
    private TextView txtTitle;
    private TextView txtSubTitle;
    private TextView txtError;
    private TextInputLayout layEditText;
    private EditText editText;

    public TitleWithSubtitleView(Context context) {
        // Defaults to the read-only form.
        this(context, false);
    }

    public TitleWithSubtitleView(Context context, boolean editable) {
        super(context);
        inflate(context, R.layout.title_with_subtitle_view, this);
        txtTitle = findViewById(R.id.txt_title);
        txtSubTitle = findViewById(R.id.txt_subtitle);
        txtError = findViewById(R.id.txt_error);
        layEditText = findViewById(R.id.lay_edit_text);
        editText = findViewById(R.id.edit_text);
        // The two forms exclude each other; the error line keeps its layout visibility until
        // setErrorText is called.
        txtTitle.setVisibility(editable ? GONE : VISIBLE);
        txtSubTitle.setVisibility(editable ? GONE : VISIBLE);
        layEditText.setVisibility(editable ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        txtSubTitle.setText(subTitle);
    }

    public String getSubTitle() {
        return txtSubTitle.getText().toString();
    }

    /**
     * Overrides the visibility chosen in the constructor, even in the editable form.
     */
    public void setSubTitleVisibility(boolean isVisible) {
        txtSubTitle.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setHint(String hint) {
        // The hint goes on the TextInputLayout, which floats it as a label above the input.
        layEditText.setHint(hint);
    }

    public void setTextInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setEditableText(String text) {
        editText.setText(text);
    }

    /**
     * Reads the input even when it is hidden in the read-only form.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setErrorText(String errorText, int color) {
        txtError.setText(errorText);
        txtError.setTextColor(color);
        // No method here hides the error line again once it is shown.
        txtError.setVisibility(VISIBLE);
    }

    public void setEditable(boolean isEditable) {
        // Disabling keeps the text visible but not editable.
        editText.setEnabled(isEditable);
    }
}
