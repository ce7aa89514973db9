/*
 * A yes/no form field: a text label on the start side and a horizontal radio group with Yes and No
 * buttons at the end, inside a RelativeLayout with 16 dp top and bottom padding. createView must
 * run before the setters and isValidField, because it creates the label, group and buttons they
 * use. The field counts as valid once its label is non-empty and one button is checked;
 * isFieldValid publishes that as a stream, and getInputText reports the choice as a Boolean.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.utils.ViewUtils;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Function;

public class CheckBoxYesNoField extends BaseView {
    private RadioGroup radioGroup;
    private RadioButton radioButtonYes;
    private RadioButton radioButtonNo;
    private TextView fieldText;

    public CheckBoxYesNoField(Context context) {
        super(context);
    }


    @Override
    public void createView() {
        setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout mainLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setPadding(0, ViewUtils.dpToPx(getContext(), 16), 0, ViewUtils.dpToPx(getContext(), 16));

        //radiogroup initial
        radioGroup = new RadioGroup(getContext());
        // A generated id lets the label be placed START_OF the group, so a long label ends before
        // the buttons instead of running under them.
        radioGroup.setId(View.generateViewId());
        RelativeLayout.LayoutParams rgParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rgParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        rgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        radioGroup.setLayoutParams(rgParams);
        radioGroup.setOrientation(HORIZONTAL);
        radioGroup.setPadding(0, 0, 0, 0);

        radioButtonYes = new RadioButton(getContext());
        radioButtonYes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButtonYes.setText(getContext().getResources().getString(R.string.yes));
        radioButtonYes.setAllCaps(true);
        radioButtonYes.setTextColor(getContext().getResources().getColor(R.color.myTextPrimaryColorDark));
        // End padding only on Yes leaves a 10 dp gap before No.
        radioButtonYes.setPadding(0, 0, ViewUtils.dpToPx(getContext(), 10), 0);

        radioButtonNo = new RadioButton(getContext());
        radioButtonNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButtonNo.setText(getContext().getResources().getString(R.string.no));
        radioButtonNo.setAllCaps(true);
        radioButtonNo.setTextColor(getContext().getResources().getColor(R.color.myTextPrimaryColorDark));
        radioButtonNo.setPadding(0, 0, 0, 0);

        fieldText = new TextView(getContext());
        RelativeLayout.LayoutParams fieldTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        fieldTextParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        rgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        fieldTextParams.addRule(RelativeLayout.START_OF, radioGroup.getId());
        fieldText.setLayoutParams(fieldTextParams);
        fieldText.setTextColor(getContext().getResources().getColor(R.color.myTextPrimaryColorDark));
        fieldText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        fieldText.setPadding(0, 0, 0, 0);

        // Validity is emitted when the label text changes and when a radio button is checked. It
        // requires a non-empty label and a checked button.
        isFieldValid = RxTextView.textChanges(fieldText).mergeWith(RxRadioGroup.checkedChanges(radioGroup).map(checkedId -> fieldText.getText())).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                // Example: label "Smoker" with No checked gives true; the same label with nothing
                // checked, or an empty label, gives false.
                return charSequence.length() != 0 && isValidField();
            }
        });

        radioGroup.addView(radioButtonYes);
        radioGroup.addView(radioButtonNo);
        mainLayout.addView(fieldText);
        mainLayout.addView(radioGroup);
        addView(mainLayout);
    }

    public boolean isValidField() {
        // RadioGroup reports -1 when none of its buttons is checked.
        return radioGroup.getCheckedRadioButtonId() != -1;
    }

    @Override
    public Object getInputText() {
        // True only for Yes; No and no choice both give false, so isValidField is needed to tell
        // those two apart.
        return radioButtonYes.isChecked();
    }

    public boolean getRadioButtonYesState() {
        // The null check lets this be called before createView, in which case it returns false.
        return radioButtonYes != null && radioButtonYes.isChecked();
    }

    public void setRadioButtonYesChecked(boolean checked) {
        // Both buttons share the radio group, so checking Yes unchecks No; passing false can leave
        // neither checked and the field invalid.
        radioButtonYes.setChecked(checked);
    }

    public boolean getRadioButtonNoState() {
        return radioButtonNo != null && radioButtonNo.isChecked();
    }

    public void setRadioButtonNoChecked(boolean checked) {
        radioButtonNo.setChecked(checked);
    }

    /**
     * Setting the label also pushes a new validity value through the text-change stream.
     */
    public void setFieldText(String text) {
        fieldText.setText(text);
    }
}
