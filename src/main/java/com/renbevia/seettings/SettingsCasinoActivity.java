package com.renbevia.seettings;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renbevia.R;
import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.fragments.settings.SettingsFragment;
import com.renbevia.listeners.OnFragmentResultListener;

/**
 * Hosts SettingsFragment. A language change comes back to the caller as RESULT_OK with
 * must_update_key set.
 */
public final class SettingsCasinoActivity extends BaseCasinoAppActivity implements OnFragmentResultListener<Boolean> {

    public static final String MUST_UPDATE_KEY = "must_update_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_casino);
        // The intent outlives the recreate that a language change starts, so the flag set on it reaches the caller.
        setResult(RESULT_OK, getIntent());
        // Always a new fragment: one the system restores would have no result listener.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, SettingsFragment.newInstance(this))
                .commit();
    }

    @Override
    public void onFragmentResult(Boolean isLanguageChanged) {
        // Only true sets the flag; false or null leaves an earlier change in place, so one change
        // per visit is enough.
        if (Boolean.TRUE.equals(isLanguageChanged)) {
            getIntent().putExtra(MUST_UPDATE_KEY, true);
        }
    }

    /**
     * Keys (volume ones included) reach the fragments' OnKeyPressedListener after the system handled them.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The return value is the system's, so the fragments cannot mark a key as handled.
        boolean handled = super.onKeyUp(keyCode, event);
        notifyKeyPressedToAll(keyCode);
        return handled;
    }

    @Override
    public void goBack() {
        // Back only closes the screen; the result set in onCreate still reaches the caller.
        finish();
    }

    /**
     * This screen has no loader, so both loader calls do nothing.
     */
    @Override
    public void showLoader() {
    }

    @Override
    public void hideLoader() {
    }
}
