/*
 * Hosts the notification preferences screen, whose content is driven by
 * NotificationSettingsPresenter; the presenter receives this activity seven times, once for each
 * listener role it plays. The activity itself only sets up the title, loader and back button, then
 * reacts to presenter callbacks. It shows the bottom bar when the main view is built, opens tapped
 * links and hides the system UI. When the socket update finishes, it shows a success or an error
 * dialog. The presenter field is inherited, since it is assigned here without being declared.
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
import com.renbevia.common.profile.presenters.NotificationSettingsPresenter;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.utils.DialogUtils;

public class NotificationsSettingsActivity extends BaseActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, SwarmSocketListener, SystemHideListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_settings);
        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.preferences));
        setLoader(findViewById(R.id.loader_lay));
        View imgBack = findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());

        // Built after the loader is bound, because the swarm callbacks that the presenter drives
        // call stopLoader.
        presenter = new NotificationSettingsPresenter(this, this, this, this, this, this,
                this);
    }

    @Override
    public void isPageValid(boolean isValid) {

    }

    @Override
    public void onViewCreated(boolean isInMainView) {
        if (isInMainView) {
            findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {

    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void onItemClick(String url) {
        try {
            // If no installed app can view the URL, the exception is caught and the tap does
            // nothing.
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
    }

    @Override
    public void swarmSuccess() {
        stopLoader();
        // runOnUiThread lets the socket callback arrive on any thread. Confirming the success
        // dialog leaves the screen through onBackPressed.
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(
                NotificationsSettingsActivity.this,
                getString(R.string.successful_key),
                getString(R.string.notification_change_key),
                null,
                v -> NotificationsSettingsActivity.this.onBackPressed()));
    }

    @Override
    public void swarmBackendError(String error) {
        stopLoader();
        // The backend message is shown as it is, and the dialog has no action, so the user stays
        // on the screen.
        runOnUiThread(() -> DialogUtils.showConfirmationDialog(
                NotificationsSettingsActivity.this,
                getString(R.string.error),
                error,
                null,
                null));
    }

    @Override
    public void systemHide() {
        hideSystemUI();
    }
}
