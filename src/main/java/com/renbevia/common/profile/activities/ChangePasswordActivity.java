/*
 * Screen for changing the password, or the PIN when the config flag "havePinOption" is true. The
 * flag picks both the title and the success message. The form logic is in ChangePasswordPresenter,
 * which gets this activity for every listener it takes. Results come back through swarmSuccess and
 * swarmBackendError, which stop the loader and show a dialog on the UI thread. Confirming the
 * success dialog leaves the screen.
 */
package com.renbevia.common.profile.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.presenters.ChangePasswordPresenter;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.DialogUtils;

public class ChangePasswordActivity extends BaseActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, SwarmSocketListener, SystemHideListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        TextView viewTitle = findViewById(R.id.page_title);
        // The flag defaults to false, so with no config entry the password wording is used.
        if (ConfigUtils.getInstance().getMainJson().optBoolean("havePinOption", false)) {
            viewTitle.setText(getString(R.string.change_pin));
        } else {
            viewTitle.setText(getString(R.string.change_password));
        }
        // The loader is set before the presenter is built, so loader calls made through this
        // activity take effect.
        setLoader(findViewById(R.id.loader_lay));
        // The activity is passed once for each listener role the presenter takes: view changes,
        // page validity, item clicks, socket results, system-UI hiding, and the rest.
        presenter = new ChangePasswordPresenter(this, this, this, this, this, this, this);
        View btnBackAction = findViewById(R.id.back_button);
        btnBackAction.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void isPageValid(boolean isValid) {

    }

    @Override
    public void onViewCreated(boolean isValid) {
        // The bottom bar starts hidden and is shown only when the presenter reports a valid view;
        // false leaves it as it is.
        if (!isValid) {
            return;
        }
        findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onItemClick(String url) {
        // Opens the url; with no app to handle it the click does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The exception is swallowed; getMessage is only called and its result is not used.
            e.getMessage();
        }
    }

    @Override
    public void swarmSuccess() {
        // stopLoader posts to the UI thread by itself, so it is safe to call before the
        // runOnUiThread block.
        stopLoader();
        runOnUiThread(() -> {
            String message = getString(ConfigUtils.getInstance().getMainJson().optBoolean("havePinOption", false) ? R.string.pin_change_key : R.string.password_change_key);
            // The OK handler calls onBackPressed, so confirming success closes the screen.
            DialogUtils.showConfirmationDialog(this, getString(R.string.successful_key), message, null, v -> {
                onBackPressed();
            });
        });
    }

    @Override
    public void swarmBackendError(String message) {
        stopLoader();
        runOnUiThread(() -> {
            // No click handler is passed, so this dialog does not leave the screen.
            DialogUtils.showConfirmationDialog(this, getString(R.string.error), message, null, null);
        });
    }

    @Override
    public void systemHide() {
        // Lets the presenter put the window back into immersive mode, for example after the
        // keyboard or a dialog has shown the bars.
        hideSystemUI();
    }
}
