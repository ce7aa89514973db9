/*
 * A row showing a title, an amount and a currency, each as text in labels from the inflated
 * wallet_info_item layout. The constructor binds the three labels once. The setters only replace
 * their text, and getTitle reads the title back. Amounts are passed in already formatted as
 * strings.
 */
package com.renbevia.common.cashier.views;

import android.content.Context;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.views.BaseView;

/**
 * Class for create wallet info item
 */
public class WalletInfoItem extends BaseView {

    private TextView txtTitle;
    private TextView txtAmount;
    private TextView txtCurrency;

    public WalletInfoItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.wallet_info_item, this);
        txtTitle = findViewById(R.id.txt_title);
        txtAmount = findViewById(R.id.txt_amount);
        txtCurrency = findViewById(R.id.txt_currency);

    }

    public void setAmount(String amountStr) {
        txtAmount.setText(amountStr);
    }

    public String getTitle() {
        return txtTitle.getText().toString();
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setTxtCurrency(String currency) {
        txtCurrency.setText(currency);
    }
}
