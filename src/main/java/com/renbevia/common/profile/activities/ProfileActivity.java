/*
 * Runs the account screen, whose content comes from AccountPresenter; the presenter gets this
 * activity in five roles. The activity shows the bottom bar once the presenter reports the main
 * view and opens tapped URLs in an external viewer. It handles logout by clearing the stored
 * tokens and closing.
 */
package com.renbevia.common.profile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.LogoutListnener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.presenters.AccountPresenter;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.utils.PreferenceUtil;

/**
 * Account screen with links and logout.
 */
public class ProfileActivity extends BaseActivity implements OnViewChangeListener, PageValidListener, OnItemClickListener, LogoutListnener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText(getString(R.string.account));
        View imgBack = findViewById(R.id.back_button);
        imgBack.setOnClickListener(v -> onBackPressed());

        presenter = new AccountPresenter(this, this, this, this, this);
    }

    @Override
    public void isPageValid(boolean isValid) {

    }

    @Override
    public void onViewCreated(boolean isInMainView) {
        if (isInMainView)
            findViewById(R.id.bottom_lay).setVisibility(View.VISIBLE);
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
            Intent viewIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(viewIntent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void logout() {
        // Both the token and the auth token are overwritten with empty strings rather than
        // removed, and finish then closes only this screen.
        PreferenceUtil.writeInSharedPref(this, PreferenceUtil.TOKEN, "");
        PreferenceUtil.writeInSharedPref(this, PreferenceUtil.AUTH_TOKEN, "");
        finish();
    }
}
