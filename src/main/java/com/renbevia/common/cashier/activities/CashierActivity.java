/*
 * Wallet screen: it shows the wallet title, places a CashierFragment created with false into the
 * cashier_fragment container, and sends the back button to the usual back handling. Every listener
 * method it implements has an empty body, so events from those interfaces change nothing here.
 */
package com.renbevia.common.cashier.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.fragments.CashierFragment;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.registration.listener.PageValidListener;

public class CashierActivity extends BaseCashierActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        ((TextView)findViewById(R.id.page_title)).setText(getString(R.string.wallet));
        CashierFragment cashierFragment = CashierFragment.newInstance(false);
        // When the activity is recreated, replace swaps the restored fragment in the container for
        // this new one instead of stacking a second fragment over it.
        getSupportFragmentManager().beginTransaction().replace(R.id.cashier_fragment, cashierFragment).commit();
        findViewById(R.id.back_button).setOnClickListener(v->{
            onBackPressed();
        });
    }


    @Override
    public void onViewCreated(boolean isValid) {}

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle,
                                     boolean isLastPage, boolean isFirstPage) {}


    @Override
    public void isPageValid(boolean isValid) {}

    @Override
    public void onItemClick(String action) { }

    @Override
    public void showError(String message) {}
}
