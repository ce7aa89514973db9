/*
 * Inflates wallet_field_view into itself and exposes setters for an amount and a currency, both
 * plain strings with no formatting applied here.
 */
package com.renbevia.common.profile.views;

import android.content.Context;
import android.widget.TextView;

import com.renbevia.common.R;

public class WalletFieldView extends BaseView {
    private TextView txtAmount;
    private TextView txtCurrency;

    public WalletFieldView(Context context) {
        super(context);
        // inflate with this as root attaches the layout's views as children.
        inflate(context, R.layout.wallet_field_view, this);
        txtAmount = findViewById(R.id.txt_amount);
        txtCurrency = findViewById(R.id.txt_currency);
    }

    public void setAmount(String amount) {
        txtAmount.setText(amount);
    }

    public void setCurrency(String currency) {
        txtCurrency.setText(currency);
    }
}
