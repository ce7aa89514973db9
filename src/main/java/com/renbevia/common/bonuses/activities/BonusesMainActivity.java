/*
 * Bonus list screen that sets the title and back button and creates a BonusesMainPresenter. It
 * passes itself for each of the presenter's four listener parameters. It sets its own immersive
 * flags, which add LAYOUT_STABLE to the base set, on create, on each focus regain and when the
 * presenter calls systemHide. Page validity, errors, item clicks, page changes and view creation
 * all come in as empty callbacks here.
 */
package com.renbevia.common.bonuses.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.bonuses.presenters.BonusesMainPresenter;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.listener.SystemHideListener;

public class BonusesMainActivity extends BaseBonusesActivity implements OnViewChangeListener,SystemHideListener, PageValidListener, OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already set its own flags; this call replaces them with the set
        // that includes LAYOUT_STABLE.
        hideSystemUI();
        setContentView(R.layout.activity_main_bonuses);
        ((TextView)findViewById(R.id.page_title)).setText(getString(R.string.bonuses));
        findViewById(R.id.back_button).setOnClickListener(view -> onBackPressed());
        // presenter is the field from BaseBonusesActivity.
        presenter = new BonusesMainPresenter(this, this, this,this);
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        |View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // super sets the base flags first, so this later call decides the final flags.
        if(hasFocus) hideSystemUI();
    }

    @Override
    public void systemHide() {
        hideSystemUI();
    }

    @Override
    public void isPageValid(boolean isValid) {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void onItemClick(String id) {
    }

    @Override
    public void onPageChangeListener(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {
    }

    @Override
    public void onViewCreated(boolean isViewCreated) {
    }
}
