/*
 * Builds the sign-in page through RegistrationPresenter, which loads the login config and calls
 * back into this activity as ViewChangeListener and LoginResponseListener. The loader runs from
 * onCreate until the page is built or an error arrives, and again from request send until the
 * profile has loaded. A successful login writes tokens to shared preferences and refreshes the
 * user profile. Only after the first profile callback does it notify the CommonListener and
 * possibly finish. The forgot-password dialog uses its own ResetPasswordPresenter, which reports
 * back here as ResetPasswordListener.
 */
package com.renbevia.common.registration.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renbevia.common.CommonListener;
import com.renbevia.common.R;
import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.registration.listener.LoginResponseListener;
import com.renbevia.common.registration.listener.ResetPasswordListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.listener.ViewChangeListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.presenter.RegistrationPresenter;
import com.renbevia.common.registration.presenter.ResetPasswordPresenter;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.PreferenceUtil;
import com.renbevia.common.views.LoaderView;
import com.renbevia.network.network.swarm.model.authentication.login.LoginResponse;

import java.util.List;

/**
 * Sign-in screen built from the login page config; also resets a forgotten password. On success it
 * stores the tokens for auto-login, loads the profile and hands the user to the CommonListener.
 */
public class LoginActivity extends UserCommonBaseActivity implements ViewChangeListener, SystemHideListener,
        LoginResponseListener, ResetPasswordListener {

    private RegistrationPresenter presenter;
    private TextView pageTitle;
    private FrameLayout pageContainer;
    private View signInButton;
    private LoaderView loader;
    /**
     * Kept so passwordResetSuccessful can dismiss the open dialog; each showResetPasswordDialog
     * call replaces it.
     */
    private Dialog resetPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pageTitle = findViewById(R.id.page_title);
        pageContainer = findViewById(R.id.page_container);
        loader = findViewById(R.id.loader_lay);
        signInButton = findViewById(R.id.btn_sign_in);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        // presenter is assigned later in onCreate; the lambda reads the field only when clicked.
        signInButton.setOnClickListener(v -> presenter.signInClicked());
        findViewById(R.id.txt_forgot_password).setOnClickListener(v -> showResetPasswordDialog());
        systemHide();
        loader.start();
        // login_url may be absolute or, like config_path, relative to config_host.
        presenter = new RegistrationPresenter(this, this, getString(R.string.config_host) + "/",
                ConfigurationUtils.getInstance().getLoginScreenUrl(), this, ConfigurationUtils.getInstance().getLanguage());
        // Login results return through loginOnRequestSendListener and loginResponseListener below.
        presenter.setLoginResponseListener(this);
    }

    @Override
    public void onViewCreated(List<Page> pages) {
        loader.end();
        pageContainer.removeAllViews();
        // Only the first built page is shown; an empty list would throw.
        pageContainer.addView(pages.get(0).getRootView());
        // The sign-in button is made visible only once a page exists.
        signInButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {
        // The parameter shadows the field, hence this.
        this.pageTitle.setText(pageTitle);
    }

    @Override
    public void showError(String error) {
        // May be called from a network thread; an empty message only stops the loader.
        runOnUiThread(() -> {
            loader.end();
            if (!TextUtils.isEmpty(error))
                DialogUtils.showConfirmationDialog(this, "", error, null, null);
        });
    }

    @Override
    public void systemHide() {
        // Sticky immersive mode hides the status and navigation bars while letting the layout draw
        // beneath them; a swipe reveals them briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void loginOnRequestSendListener() {
        // Started when the request is sent; ended in the profile callback below or in showError.
        loader.start();
    }

    /**
     * Stores the auth token and the encrypted token where auto-login reads them, then reports the
     * login once the profile subscription has filled UserInformation.
     */
    @Override
    public void loginResponseListener(LoginResponse loginResponse) {
        String authToken = loginResponse.getAuthToken();
        PreferenceUtil.writeInSharedPref(this, PreferenceUtil.AUTH_TOKEN, authToken);
        // TOKEN stores the getJweToken value, which is separate from the auth token stored above.
        PreferenceUtil.writeInSharedPref(this, PreferenceUtil.TOKEN, loginResponse.getJweToken());
        PreferenceUtil.writeInSharedPref(this, PreferenceUtil.AUTO_LOGIN_ENABLE, true);
        UserInformation.getInstance().setAutoToken(authToken);
        // Must be registered before getAndUpdateUserInformation below, or the first profile result
        // could arrive with no listener.
        UserInformation.getInstance().setUserFirstCallListener(() -> {
            // Cleared on its first run so later profile updates don't repeat the login report.
            UserInformation.getInstance().setUserFirstCallListener(null);
            CommonListener commonListener = ConfigurationUtils.getInstance().getCommonListener();
            // Skipped when no CommonListener is configured; otherwise it gets the id from the
            // profile JSON just loaded.
            if (commonListener != null)
                commonListener.loginResponse(UserInformation.getInstance().getUserInformationJson().get("id").getAsLong(), authToken);
            // This callback may run off the main thread, so view work is posted.
            runOnUiThread(() -> {
                loader.end();
                if (ConfigurationUtils.getInstance().isFinishLoginActivity())
                    finish();
            });
        });
        UserInformation.getInstance().getAndUpdateUserInformation();
    }

    private void showResetPasswordDialog() {
        ResetPasswordPresenter resetPasswordPresenter = new ResetPasswordPresenter(this, this);
        // A new presenter and dialog are made per tap, so nothing typed survives between openings.
        resetPasswordDialog = new Dialog(this);
        resetPasswordDialog.setContentView(R.layout.dialog_reset_password);
        EditText email = resetPasswordDialog.findViewById(R.id.edit_reset_email);
        EditText smsKey = resetPasswordDialog.findViewById(R.id.edit_reset_sms_key);
        // The fields are read at click time, not when the dialog opens.
        resetPasswordDialog.findViewById(R.id.btn_reset_email).setOnClickListener(v ->
                resetPasswordPresenter.resetPasswordViaEmail(email.getText().toString()));
        resetPasswordDialog.findViewById(R.id.btn_reset_sms).setOnClickListener(v ->
                resetPasswordPresenter.resetPasswordViaSms(smsKey.getText().toString()));
        resetPasswordDialog.findViewById(R.id.btn_negative).setOnClickListener(v -> resetPasswordDialog.dismiss());
        resetPasswordDialog.show();
    }

    @Override
    public void passwordResetSuccessful() {
        runOnUiThread(() -> {
            // Dismissed on the UI thread because the reset result may arrive from another thread.
            resetPasswordDialog.dismiss();
            DialogUtils.showConfirmationDialog(this, "", getString(R.string.login_password_reset_successful), null, null);
        });
    }
}
