/*
 * Abstract base for the bonus screens that keeps the window in immersive full-screen mode, holds a
 * presenter for subclasses and an optional loader view. The flags are set in onCreate and again
 * each time the window regains focus.
 */
package com.renbevia.common.bonuses.activities;

import android.os.Bundle;
import android.view.View;

import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.bonuses.presenters.BaseBonusesPresenter;
import com.renbevia.common.views.LoaderView;

public abstract class BaseBonusesActivity extends UserCommonBaseActivity {

    protected BaseBonusesPresenter presenter;
    private LoaderView loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars can come back while focus is lost, so the flags are set again on each regain.
        if (hasFocus) hideSystemUI();
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

    }
    public void setLoader(LoaderView loader){
        this.loader = loader;
    }

    public void startLoader(){
        // Does nothing until setLoader is called; posting to the UI thread lets network callbacks
        // call it.
        if(loader!=null)runOnUiThread(()->loader.start());
    }
    public void stopLoader(){
        if(loader!=null)runOnUiThread(()->loader.end());
    }
}
