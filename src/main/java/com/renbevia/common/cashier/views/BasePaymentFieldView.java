/*
 * Base vertical LinearLayout for one payment form field. The field model is set first, then
 * createView applies equal padding on all four sides, taken from element_top_bottom_margin.
 * Subclasses such as EditTextPaymentField provide the input itself.
 */
package com.renbevia.common.cashier.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.renbevia.common.R;
import com.renbevia.common.cashier.model.PaymentSystemField;

import io.reactivex.Observable;

public class BasePaymentFieldView extends LinearLayout {

    protected PaymentSystemField field;
    protected Observable<Boolean> isFieldValid;

    public BasePaymentFieldView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PaymentSystemField getField() {
        return field;
    }

    public void setField(PaymentSystemField field) {
        this.field = field;
    }

    /**
     * The dimension is read in pixels and truncated to int for each side.
     */
    public void createView() {
        setPadding((int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin),
                (int) getContext().getResources().getDimension(R.dimen.element_top_bottom_margin));
    }

    /**
     * The default has no input and returns an empty string. The return type is Object, so
     * subclasses may return other kinds.
     */
    public Object getInputText() {
        return "";
    }
}
