/*
 * Shows the withdraw screen: it sets the layout and title, wires the back button to onBackPressed
 * and creates a WithdrawPresenter that receives this activity for all five arguments. Every
 * listener callback here has an empty body, so page changes, validity, clicks, view creation and
 * errors are not acted on by the activity itself.
 */
package com.renbevia.common.cashier.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.presenters.WithdrawPresenter;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.registration.listener.PageValidListener;

public class WithdrawActivity extends BaseCashierActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, ActionClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ((TextView) findViewById(R.id.page_title)).setText(getResources().getString(R.string.withdraw));
        findViewById(R.id.back_button).setOnClickListener((view) -> onBackPressed());
        // Made last, after the layout is set, and kept in the inherited presenter field.
        presenter = new WithdrawPresenter(this, this, this, this, this);
    }

    @Override
    public void isPageValid(boolean isValid) {

    }

    @Override
    public void onActionClick(String action) {

    }

    @Override
    public void onItemClick(String item) {

    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {

    }

    @Override
    public void onViewCreated(boolean isCreated) {

    }

    @Override
    public void showError(String error) {

    }
}
