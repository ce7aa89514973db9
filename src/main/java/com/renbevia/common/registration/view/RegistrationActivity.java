/*
 * Hosts the paged registration flow. onCreate finds the views, wires the buttons to the presenter,
 * hides the system bars and starts the loader, then builds the RegistrationPresenter, which
 * reports back through the listener methods here. onViewCreated stacks every page's root view in
 * the container, and onPageChangeListener then shows only the current page and switches the
 * buttons. onPageChangeListener reads the pages list that onViewCreated stores, so it expects that
 * call to have come first. showError, registrationDoneListener and the loader methods post their
 * view work with runOnUiThread, so they can be called from any thread.
 */
package com.renbevia.common.registration.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renbevia.common.CommonListener;
import com.renbevia.common.R;
import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.registration.listener.RegistrationDoneListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.listener.ViewChangeListener;
import com.renbevia.common.registration.presenter.RegistrationPresenter;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.views.LoaderView;
import com.renbevia.network.network.swarm.model.authentication.registration.RegistrationResponse;

import java.util.List;

/**
 * Registration screen built from the registration page config: one page shown at a time with
 * previous / next, and the register button on the last page.
 */
public class RegistrationActivity extends UserCommonBaseActivity implements ViewChangeListener, SystemHideListener,
        RegistrationDoneListener, LoaderStartStopListener {

    /**
     * Created last in onCreate; the click lambdas read this field only when a button is tapped, so
     * they see it even though they are set up before it is assigned.
     */
    private RegistrationPresenter presenter;
    private TextView pageTitle;
    private FrameLayout pageContainer;
    private View previousButton, nextButton, registerButton;
    private LoaderView loader;
    /**
     * Pages in display order; a list index matches the currentIndex passed to
     * onPageChangeListener.
     */
    private List<Page> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        pageTitle = findViewById(R.id.page_title);
        pageContainer = findViewById(R.id.page_container);
        loader = findViewById(R.id.loader_lay);
        previousButton = findViewById(R.id.btn_previous);
        nextButton = findViewById(R.id.btn_next);
        registerButton = findViewById(R.id.btn_register);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        previousButton.setOnClickListener(v -> presenter.previousPageClicked());
        nextButton.setOnClickListener(v -> presenter.nextPageClicked());
        registerButton.setOnClickListener(v -> presenter.registrationDone());
        // Enters immersive full screen before the presenter starts loading.
        systemHide();
        // Keeps spinning until onViewCreated or showError ends it.
        loader.start();
        // The activity is passed as several of the presenter's listeners, and the base address is
        // the config_host string with "/" appended; screen URL and language come from the
        // ConfigurationUtils singleton.
        presenter = new RegistrationPresenter(this, this, getString(R.string.config_host) + "/",
                ConfigurationUtils.getInstance().getRegistrationScreenUrl(), this, ConfigurationUtils.getInstance().getLanguage());
        presenter.setRegistrationDoneListener(this);
    }

    @Override
    public void onViewCreated(List<Page> pages) {
        loader.end();
        this.pages = pages;
        // Clearing first keeps a repeated call from adding the pages twice.
        pageContainer.removeAllViews();
        // Every page is added at once; visibility alone decides which one is seen.
        for (Page page : pages)
            pageContainer.addView(page.getRootView());
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {
        this.pageTitle.setText(pageTitle);
        // With three pages and currentIndex 1, pages 0 and 2 become GONE and page 1 VISIBLE.
        for (int i = 0; i < pages.size(); i++)
            pages.get(i).getRootView().setVisibility(i == currentIndex ? View.VISIBLE : View.GONE);
        // With a single page both flags are true, so previous and next hide and only register
        // shows.
        previousButton.setVisibility(isFirstPage ? View.GONE : View.VISIBLE);
        nextButton.setVisibility(isLastPage ? View.GONE : View.VISIBLE);
        registerButton.setVisibility(isLastPage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String error) {
        // Ends the loader even when the message is empty; a dialog appears only for a non-empty
        // message.
        runOnUiThread(() -> {
            loader.end();
            if (!TextUtils.isEmpty(error))
                DialogUtils.showConfirmationDialog(this, "", error, null, null);
        });
    }

    @Override
    public void systemHide() {
        // Sticky immersive mode lets a swipe bring the bars back, after which they hide again; the
        // layout flags let content sit behind the bars so the layout does not jump when they
        // toggle.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onRequestSendListener() {
        startLoader();
    }

    /**
     * The new account can sign in from the welcome screen, so the screen closes after the notice.
     */
    @Override
    public void registrationDoneListener(RegistrationResponse registrationResponse) {
        // A common listener, when one is set, gets "0" and two nulls; the response object itself
        // is not passed on.
        CommonListener commonListener = ConfigurationUtils.getInstance().getCommonListener();
        if (commonListener != null)
            commonListener.registrationResponse("0", null, null);
        runOnUiThread(() -> {
            loader.end();
            // Tapping the dialog's button finishes the activity.
            DialogUtils.showConfirmationDialog(this, "", getString(R.string.login_registration_successful), null, v -> finish());
        });
    }

    @Override
    public void startLoader() {
        // Posted to the UI thread so callers on other threads can use it.
        runOnUiThread(() -> loader.start());
    }

    @Override
    public void stopLoader() {
        // Posted to the UI thread, like startLoader.
        runOnUiThread(() -> loader.end());
    }
}
