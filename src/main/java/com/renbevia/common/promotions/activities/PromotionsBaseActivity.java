package com.renbevia.common.promotions.activities;

import android.os.Bundle;
import android.view.View;

import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.bonuses.presenters.BaseBonusesPresenter;
import com.renbevia.common.views.LoaderView;

/**
 * Base for promotion screens: keeps the window in sticky immersive mode and offers an optional
 * shared loader.
 */
public class PromotionsBaseActivity extends UserCommonBaseActivity {

	private LoaderView loader;

	protected BaseBonusesPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called on create and again on every focus gain, because dialogs or swipes can bring the
		// bars back.
		hideSystemUI();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUI();
		}
	}

	private void hideSystemUI() {
		// Enables sticky immersive mode.
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(
				// Set the content to appear under the system bars.
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						// Hide the nav bar and status bar
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						// Bars shown by a swipe hide again automatically.
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * The loader is optional; start and stop are no-ops until one is set.
	 */
	public void setLoader(LoaderView loader) {
		this.loader = loader;
	}

    /*Start basic Loader*/

	public void startLoader() {
		// Posted to the UI thread so presenters may call this from background callbacks.
		if (this.loader != null)
			runOnUiThread(() -> loader.start());
	}

	public void stopLoader() {
		if (this.loader != null)
			runOnUiThread(()-> loader.end());
	}

    /*End basic Loader*/
}
