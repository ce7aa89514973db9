/*
 * Deposit screen: it shows the deposit title, wires the back button and builds a DepositPresenter,
 * passing this activity for all five arguments. Every listener method here has an empty body, so
 * callbacks through those interfaces do nothing in this class.
 */
package com.renbevia.common.cashier.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.presenters.DepositPresenter;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.registration.listener.PageValidListener;

public class DepositActivity extends BaseCashierActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, ActionClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ((TextView)findViewById(R.id.page_title)).setText(getString(R.string.deposit));
        findViewById(R.id.back_button).setOnClickListener(v->{
            onBackPressed();
        });
        // No loader view is assigned here, so startLoader and stopLoader do nothing unless
        // setLoader is called first.
        presenter = new DepositPresenter(this, this, this, this, this);
    }

    @Override
    public void onViewCreated(boolean isValid) {}

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {}

    @Override
    public void isPageValid(boolean isValid) { }

    @Override
    public void onItemClick(String url) {}

    @Override
    public void showError(String error) {}

    @Override
    public void onActionClick(String action) {}
}
