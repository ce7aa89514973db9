/*
 * Hosts the wallet screen: it sets the layout, title and loader view, then creates a
 * WalletPresenter that gets this activity for all eight of its arguments. Results come back
 * through the socket callbacks. On success the loader stops and a confirmation dialog appears that
 * navigates back. A backend error stops the loader and shows the message. The page, item, action,
 * view and error callbacks have empty bodies, so those events cause no change here.
 */
package com.renbevia.common.cashier.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.cashier.interfaces.OnBackPressedListener;
import com.renbevia.common.cashier.presenters.WalletPresenter;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.utils.DialogUtils;

public class WalletActivity extends BaseCashierActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, ActionClickListener, OnBackPressedListener, SwarmSocketListener, LoaderStartStopListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.wallet));
        setLoader(findViewById(R.id.loader_lay));
        // Stored in the inherited presenter field; this activity serves as context and as every
        // listener the presenter calls back.
        presenter = new WalletPresenter(this, this,  this,  this,  this,  this,  this,  this);
        findViewById(R.id.back_button).setOnClickListener((view) -> { onBackPressed(); });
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
    public void showError(String message) {

    }

    @Override
    public void backPressed() {
        // Posted to the UI thread so a presenter call from any thread can close the screen.
        runOnUiThread(() -> { onBackPressed(); });
    }

    @Override
    public void swarmSuccess() {
        stopLoader();
        runOnUiThread(() -> {
            // The dialog's action calls onBackPressed, so confirming a successful transfer leaves
            // the wallet screen.
            DialogUtils.showConfirmationDialog(this, this.getString(R.string.successful_key), getString(R.string.transfer_successful_key), null, view1 -> {
                onBackPressed();
            });
        });
    }

    @Override
    public void swarmBackendError(final String message) {
        stopLoader();
        // No click handler is given, so the dialog shows the backend message and the user stays on
        // the screen.
        runOnUiThread(() -> { DialogUtils.showConfirmationDialog(this, this.getString(R.string.error), message, null, null); });
    }
}
