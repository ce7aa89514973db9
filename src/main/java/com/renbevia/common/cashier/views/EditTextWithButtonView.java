/*
 * A titled amount input with a clickable text button, inflated from a layout into this view. The
 * constructor looks up the four children once, and every other method reads or writes one of them.
 * Callers wire the button with setTextButtonClickListener and read the typed amount with
 * getEditTextAmountValue.
 */
package com.renbevia.common.cashier.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.views.BaseView;

/**
 * Class for create edit text with button
 */
public class EditTextWithButtonView extends BaseView {

    private TextView txtTitle;
    private TextView txtSubtitle;
    private TextView txtBtn;
    private EditText editTextAmount;

    public EditTextWithButtonView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs from the constructor, so all child references are set before any setter can be called.
     */
    private void init() {
        inflate(getContext(), R.layout.edit_text_with_btn_view, this);
        txtTitle = findViewById(R.id.txt_title);
        txtSubtitle = findViewById(R.id.txt_subtitle);
        txtBtn = findViewById(R.id.btn_for_edit_text);
        editTextAmount = findViewById(R.id.txt_amount);

    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        txtSubtitle.setText(subTitle);
    }

    public void setBtnText(String text) {
        txtBtn.setText(text);
    }

    public String getTitleValue() {
        return txtTitle.getText().toString();
    }

    public void setTextButtonClickListener(View.OnClickListener onClickListener) {
        txtBtn.setOnClickListener(onClickListener);
    }

    public String getEditTextAmountValue() {
        return editTextAmount.getText().toString();
    }

    public void setEditTextAmount(String txt) {
        editTextAmount.setText(txt);
    }

    public void setHint(String hint) {
        editTextAmount.setHint(hint);
    }

    /**
     * Edits the button's existing layout params and reapplies them, so the button stretches to its
     * parent's width while keeping the height of its content.
     */
    public void setButtonMaxWidth(){
        ViewGroup.LayoutParams layoutParams = txtBtn.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        txtBtn.setLayoutParams(layoutParams);
    }

    public void setButtonColor(int color){
        txtBtn.setBackgroundColor(color);
    }

    public void setButtonBackgroundDrawable(Drawable drawable){
        txtBtn.setBackground(drawable);
    }

    /**
     * Returns the title view itself, so callers can change more than its text.
     */
    public TextView getTxtTitle(){
        return txtTitle;
    }

}
