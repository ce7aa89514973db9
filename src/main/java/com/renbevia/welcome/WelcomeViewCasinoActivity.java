/*
 * Welcome screen that offers sign-in, registration and guest entry, and starts login, config and
 * push setup once permissions allow it. onCreate either asks for permissions or calls init, which
 * shows the loader and creates a CasinoLoginManager whose watcher callbacks swap the background,
 * show an old-app screen or show messages. Loader show and hide requests go through a main-thread
 * Handler, and the hide step is also where push registration or unregistration runs, based on
 * config flags. Button labels follow the stored locale preference, which the language dialog
 * changes and passes on to the login manager.
 */
package com.renbevia.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.b.betcoutilsmodule.device.DeviceUtils;
import com.renbevia.CasinoGameActivity;
import com.renbevia.R;
import com.renbevia.base.Backable;
import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.config.ConfigManager;
import com.renbevia.config.ConfigUtil;
import com.renbevia.fragments.empty_view.EmptyViewFragment;
import com.renbevia.login.CasinoLoginManager;
import com.renbevia.login.ICasinoLoginWatcher;
import com.renbevia.login.ICasinoSetSiteId;
import com.renbevia.seettings.manager.SettingsManager;
import com.renbevia.seettings.model.language.LanguageResponseItem;
import com.renbevia.update.old_app_remove.OldAppUpdater;
import com.renbevia.utils.ActivityUtils;
import com.renbevia.utils.AudioUtils;
import com.renbevia.utils.Loader;
import com.renbevia.utils.PermissionUtil;
import com.renbevia.utils.SnackbarUtils;
import com.renbevia.utils.string.FirstLetterUpperCase;
import com.renbevia.welcome.presenter.IWelcomeView;
import com.renbevia.welcome.presenter.WelcomeViewPresenter;

import java.util.Locale;

import me.pushy.sdk.Pushy;

import org.json.JSONException;

public final class WelcomeViewCasinoActivity extends BaseCasinoAppActivity implements IWelcomeView, EmptyViewFragment.OnEmptyViewBtnClickListener, ICasinoSetSiteId {

    /**
     * Message codes for the handler below; showLoader and hideLoader send them as empty messages.
     */
    private final static int SHOW_LOADER_KEY = 1;
    private final static int HIDE_LOADER_KEY = 2;

    private ConstraintLayout root;
    private TextView languageTv;
    private Group welcomeGroup;
    private Loader loadingView;
    private TextView signIn;
    private TextView registration;
    private TextView orTv;
    private TextView enterAsGuest;
    private TextView siteName;

    private WelcomeViewPresenter presenter;
    private OldAppUpdater<WelcomeViewCasinoActivity> oldAppUpdater;

    /**
     * Both flags are set from config only when the loader is hidden, and keep their previous value
     * when the config entry is empty.
     */
    private boolean needToUnregisterPushy;
    private boolean havePushMeNotification;

    private CasinoLoginManager casinoLoginManager;

    private EmptyViewFragment emptyViewFragment;


    /**
     * Locale preference the labels were last rendered with; onResume compares it with the current
     * preference to detect a change made elsewhere.
     */
    private String lastLocale;

    /**
     * Bound to the main looper, so loader calls from any thread end up on the UI thread. HIDE also
     * runs the push setup, so it happens after loading finishes. If both flags are true, only the
     * subscribe path runs, because havePushMeNotification is checked first.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_LOADER_KEY) {
                loadingView.start();
            } else if (msg.what == HIDE_LOADER_KEY) {
                loadingView.end();

                getNeedToUnregisterPushy();
                getHavePushMeNotification();

                if (havePushMeNotification) {
                    pushInit();
                } else if (needToUnregisterPushy) { // if need to unregister pushy app
                    new UnSubscribeForTopicAsync().execute(); // unsubscribe then unregister
                    new UnRegisterForPushNotificationsAsync().execute();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // System UI is hidden before super.onCreate and before the layout is set.
        ActivityUtils.hideSystemUI(this);
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_welcome_view);
        initFindViews();
        initClickListeners();
        // Recorded before changeLanguage so that onResume sees no change until the preference
        // moves again.
        lastLocale = getLocalePref();
        languageTv.setText(getLocalLanguage());
        changeLanguage();

        if (presenter == null) presenter = new WelcomeViewPresenter(this);

        // If checkSelfPermission reports true, permissions are requested and init waits for
        // onRequestPermissionsResult. Otherwise init runs only when
        // isReadPhoneStatePermissionGranted returns true.
        if (PermissionUtil.checkSelfPermission(this)) {
            PermissionUtil.askPermission(this);
        } else if (PermissionUtil.isReadPhoneStatePermissionGranted(this)) {
            init();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-labels the buttons when the locale preference changed while this activity was not in
        // front.
        if (!lastLocale.equals(getLocalePref())) {
            changeLanguage();
        }
    }

    private void initFindViews() {
        root = findViewById(R.id.root);
        languageTv = findViewById(R.id.language_tv);
        welcomeGroup = findViewById(R.id.welcome_group);
        loadingView = findViewById(R.id.loading_view);
        signIn = findViewById(R.id.sign_in);
        registration = findViewById(R.id.registration);
        orTv = findViewById(R.id.or_tv);
        enterAsGuest = findViewById(R.id.enter_as_guest);
        siteName = findViewById(R.id.site_name);
    }

    private void initClickListeners() {
        languageTv.setOnClickListener(v -> openDialog());
        signIn.setOnClickListener(v -> signInClick());
        registration.setOnClickListener(v -> registrationClick());
        enterAsGuest.setOnClickListener(v -> enterAsGuest());
    }

    /**
     * Creates the login manager and starts login. The click handlers call this synchronously when
     * the manager is still null, and they rely on the field being set when it returns.
     */
    private void init() {

        // The device's current music stream volume is saved before the presenter's volume
        // configuration runs.
        SettingsManager.setDeviceDefVolume(this, AudioUtils.getMusicStremVolume(this));

        showLoader();

        presenter.configureDeviceVolume(this);

        // Watcher callbacks come from the login manager. Only oldAppWasDetected hides the loader
        // here.
        casinoLoginManager = new CasinoLoginManager<>(this, new ICasinoLoginWatcher() {
            @Override
            public void showNoInternetMessage() {
                SnackbarUtils.showMessage(WelcomeViewCasinoActivity.this, "no internet");
            }

            @Override
            public void onCasinoLoginFailed() {
                SnackbarUtils.showMessage(WelcomeViewCasinoActivity.this, "login failed");
            }

            @Override
            public void oldAppWasDetected() {
                // Hides the buttons and puts an explanation fragment in their place. The
                // fragment's button later calls onEmptyViewBtnClicked, which uses the
                // oldAppUpdater created on the last line, so that updater exists only after this
                // callback has run.
                hideLoader();
                welcomeGroup.setVisibility(View.INVISIBLE);
                emptyViewFragment = EmptyViewFragment.newInstance(getString(R.string.old_app_title),
                        getString(R.string.old_app_description),
                        getString(R.string.ok),
                        R.drawable.old_app_icon);
                emptyViewFragment.setOnEmptyViewBtnClickListener(WelcomeViewCasinoActivity.this);
                addFragment(emptyViewFragment, R.id.welcome_container);
                oldAppUpdater = new OldAppUpdater<>(WelcomeViewCasinoActivity.this);
            }

            @Override
            public void onConfigUpdated() {
                // Starts as true, so a JSON error keeps the default background.
                // Boolean.parseBoolean treats any text other than "true" (any case) as false, so a
                // value such as "yes" selects the custom background.
                boolean defaultBackground = true;
                try {
                    defaultBackground = Boolean.parseBoolean(ConfigManager.hasDefaultBackground());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!defaultBackground) {
                    String landscapeUrl = null;
                    String portraitUrl = null;
                    try {
                        portraitUrl = ConfigManager.getBackground().getResources().getImageUrlPortrate();
                        landscapeUrl = ConfigManager.getBackground().getResources().getImageUrlLandscape();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Both URLs must be non-null and non-empty. If either is missing, the
                    // background is left unchanged rather than cleared.
                    if ((landscapeUrl != null && portraitUrl != null && !portraitUrl.isEmpty() && !landscapeUrl.isEmpty())) {
                        setBackgroundImageUrls(portraitUrl, landscapeUrl);
                    }
                } else {
                    clearBackgroundCaches();
                    defaultBackgroundAnimation();
                }
                LogUtils.d("onConfigUpdated welcomeView");
            }

            @Override
            public void onLoginSuccess() {

            }
        });
        // setDeviceId is called after doLogin has been started.
        casinoLoginManager.doLogin(1);
        casinoLoginManager.setDeviceId(DeviceUtils.getDeviceImei(this));
    }


    @Override
    public void onBackPressed() {
        // The fragment on top of the back stack is found by using its entry name as a tag.
        // Backable fragments get the back event through the registered listener, and any other
        // fragment is handled by goBack.
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(count - 1);
            Fragment fragment = fm.findFragmentByTag(backStackEntry.getName());
            if (fragment instanceof Backable)
                getOnBackPressedListener().onBackPressed();
            else goBack();
        } else {
            // With an empty back stack, the task moves to the background instead of finishing this
            // activity.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, goBack runs and then the activity is recreated, so onCreate runs again
        // with fresh views and the current locale preference.
        if (resultCode == RESULT_OK) {
            goBack();
            recreate();
        } else if (resultCode == RESULT_CANCELED) {
            LogUtils.d(getClass(), "result_cancel");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 2 goes with the storage permission and code 1 with the audio permission, as
        // the comments below say. Only a granted code 1 leads to init.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // we have storage permission
                PermissionUtil.isReadPhoneStatePermissionGranted(WelcomeViewCasinoActivity.this);
            } else {
                 // On denial, the status for WRITE_EXTERNAL_STORAGE is recorded through
                 // PermissionUtil.
                 PermissionUtil.setShouldShowStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // we have the audio permission
                init();
            } else {
                PermissionUtil.isReadPhoneStatePermissionGranted(WelcomeViewCasinoActivity.this);
            }
        }

    }

    /**
     * An empty config value leaves the flag unchanged. Parsing follows Boolean.parseBoolean, so
     * only "true" (any case) sets it to true.
     */
    private void getHavePushMeNotification() {
        try {
            if (!ConfigUtil.get("havePushMeNotifications").isEmpty()) {
                havePushMeNotification = Boolean.parseBoolean(ConfigUtil.get("havePushMeNotifications"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when permissions need not be requested and the presenter reports a connection. A
     * missing manager is created by init first, which also starts a login.
     */
    public void signInClick() {
        if (checkAndStart() && presenter.isConnected(this)) {
            if (casinoLoginManager != null) casinoLoginManager.openLoginPage();
            else {
                init();
                casinoLoginManager.openLoginPage();
            }
        }
    }

    public void registrationClick() {
        if (checkAndStart() && presenter.isConnected(this)) {
            if (casinoLoginManager != null) casinoLoginManager.openRegistrationPage();
            else {
                init();
                casinoLoginManager.openRegistrationPage();
            }
        }
    }

    /**
     * In guest mode the login manager itself is not used. init only makes sure setup has run
     * before the game activity starts.
     */
    public void enterAsGuest() {
        if (checkAndStart() && presenter.isConnected(this)) {
            if (casinoLoginManager != null)
                 startActivity(new Intent(this, CasinoGameActivity.class));
            else {
                init();
                startActivity(new Intent(this, CasinoGameActivity.class));
            }
        }
    }

    @Override
    public void showLoader() {
        // Posts to the main-thread handler instead of touching the view directly, so callers on
        // other threads are allowed.
        handler.sendEmptyMessage(SHOW_LOADER_KEY);
    }

    @Override
    public void hideLoader() {
        handler.sendEmptyMessage(HIDE_LOADER_KEY);
    }

    @Override
    public void networkConnected() {
        super.networkConnected();
    }

    @Override
    public void networkDisconnected() {
        super.networkDisconnected();
        // Ends the loader directly instead of sending HIDE_LOADER_KEY, so the push setup in the
        // handler does not run on a disconnect.
        if (loadingView.isStarting()) loadingView.end();
    }

    /**
     * Returns false after requesting permissions, and true when PermissionUtil reports nothing to
     * request.
     */
    private boolean checkAndStart() {
        if (PermissionUtil.checkSelfPermission(this)) {
            PermissionUtil.askPermission(this);
            return false;
        }
        return true;
    }

    @Override
    public void onEmptyViewBtnClicked() {
        // Depends on oldAppWasDetected having created oldAppUpdater. That callback is also the one
        // that shows the fragment whose button leads here.
        oldAppUpdater.startRemoveIntent();
    }

    @Override
    public void setSiteId() {
        // May be called from a non-UI thread, so the text is set through runOnUiThread.
        runOnUiThread(() -> {
            try {
                siteName.setText(ConfigUtil.get("site_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Each label is looked up in the stored locale preference rather than the device locale. The
     * language label itself uses the device's default display language.
     */
    private void changeLanguage() {
        languageTv.setText(getLocalLanguage());
        signIn.setText(getStringLanguageByCountry(getLocalePref(), R.string.sign_in));
        registration.setText(getStringLanguageByCountry(getLocalePref(), R.string.register));
        orTv.setText(getStringLanguageByCountry(getLocalePref(), R.string.or));
        enterAsGuest.setText(getStringLanguageByCountry(getLocalePref(), R.string.enter_as_guest));
    }

    private String getLocalLanguage() {
        return FirstLetterUpperCase.getString(java.util.Locale.getDefault().getDisplayLanguage());
    }

    /**
     * Builds a copy of the current configuration with the preferred locale and reads the string
     * from a context created for it. As a side effect, the root view's layout direction is set to
     * match that locale, for example right-to-left for Arabic.
     */
    public String getStringByLocal(int id) {
        final Configuration configuration = new Configuration( getResources().getConfiguration() );
        configuration.setLocale(new Locale(getLocalePref() ));
        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        return createConfigurationContext(configuration).getResources().getString(id);
    }

    public void openDialog() {
        LanguageResponseItem[] avLanguages = null;
        try {
            avLanguages = ConfigManager.getAvailableLanguages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a language list from config, no dialog is shown.
        if (avLanguages == null) return;
        String currentLocale = getLocalePref();
        // The case-insensitive match finds the preselected row. For example, with short codes [en,
        // ru, hy] and preference "RU", currentIndex becomes 1. If nothing matches, the first row
        // is preselected.
        int currentIndex = 0;
        for (int i = 0; i < avLanguages.length; i++) {
            if (avLanguages[i].getJsonMemberShort().equalsIgnoreCase(currentLocale)) {
                currentIndex = i;
                break;
            }
        }
        String[] values = new String[avLanguages.length];
        for (int i = 0; i < avLanguages.length; i++) {
            values[i] = avLanguages[i].getFull();
        }
        // A one-element array holds the choice because the lambdas can capture only effectively
        // final variables. The click listener writes to it and the OK handler reads it.
        final int[] selectedIndex = new int[]{currentIndex};
        final int index = currentIndex;
        LanguageResponseItem[] finalAvLanguages = avLanguages;
        new AlertDialog.Builder(this)
                .setTitle(getStringByLocal(R.string.select_langauge))
                .setSingleChoiceItems(values, currentIndex, (dialog, which) -> selectedIndex[0] = which)
                .setPositiveButton(getStringByLocal(R.string.ok), (dialog, whichButton) -> {
                    // Nothing is applied when OK is pressed on the row that was already selected.
                    if (selectedIndex[0] != index) {
                        // The short code is lower-cased before being stored. lastLocale is then
                        // updated at once, so onResume does not re-label a second time.
                        setNewLocale(finalAvLanguages[selectedIndex[0]].getJsonMemberShort().toLowerCase(), false);
                        lastLocale = getLocalePref();
                        changeLanguage();
                        // An existing login manager gets the new language and reconnects. Before
                        // init has run there is nothing to update.
                        if (casinoLoginManager != null) {
                            casinoLoginManager.setLanguage(getSwarmLocale());
                            casinoLoginManager.connectToSwarm();
                        }
                    }
                })
                .setNegativeButton(getStringByLocal(R.string.cancel), null)
                .show();
    }

    /**
     * Registers when the device is not yet registered with Pushy and only listens otherwise. The
     * topic subscription starts in both cases, in a separate task that runs alongside the
     * registration.
     */
    private void pushInit() {
        // Register the device for notifications if not already registered
        if (!Pushy.isRegistered(getApplicationContext())) {
            new RegisterForPushNotificationsAsync().execute();
        }
        // Start the Pushy service
        else {
            Pushy.listen(this);
        }
        //subscribe for topic
        new SubscribeForTopicAsync().execute();
    }

    /**
     * Uses the same empty-check and parse rule as getHavePushMeNotification, but for the
     * unregister flag.
     */
    private void getNeedToUnregisterPushy() {
        try {
            if (!ConfigUtil.get("needToUnRegisterPushyMeNotifications").isEmpty()) {
                needToUnregisterPushy = Boolean.parseBoolean(ConfigUtil.get("needToUnRegisterPushyMeNotifications"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each push task catches its exception in the background and returns it, so onPostExecute can
     * report it with a Toast on the UI thread.
     */
    private class UnSubscribeForTopicAsync extends AsyncTask<Void, Void, Exception> {
        @Override
        protected Exception doInBackground(Void... params) {
            try {
                Pushy.unsubscribe(ConfigUtil.get("pushMeNotificationsTopicName"), getApplicationContext());
            } catch (Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }
            // Success
            return null;
        }

        @Override
        protected void onPostExecute(Exception exc) {
            super.onPostExecute(exc);
            // On failure, Pushy listening is started again and the error text is shown.
            if (exc != null) {
                Pushy.listen(getApplicationContext());
                Toast.makeText(getApplicationContext(), exc.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private class UnRegisterForPushNotificationsAsync extends AsyncTask<Void, Void, Exception> {
        @Override
        protected Exception doInBackground(Void... params) {
            try {
                // Unregister the device from Pushy servers
                Pushy.unregister(getApplicationContext());

            } catch (Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }
            // Success
            return null;
        }

        @Override
        protected void onPostExecute(Exception exc) {
            super.onPostExecute(exc);
            // Failure is only reported. Unlike the other tasks, this one does not call
            // Pushy.listen.
            if (exc != null) {
                Toast.makeText(getApplicationContext(), exc.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SubscribeForTopicAsync extends AsyncTask<Void, Void, Exception> {
        @Override
        protected Exception doInBackground(Void... params) {
            try {
                // The topic name comes from the same config key used by the unsubscribe task.
                Pushy.subscribe(ConfigUtil.get("pushMeNotificationsTopicName"), getApplicationContext());

            } catch (Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }
            // Success
            return null;
        }

        @Override
        protected void onPostExecute(Exception exc) {
            super.onPostExecute(exc);
            if (exc != null) {
                Pushy.listen(getApplicationContext());
                Toast.makeText(getApplicationContext(), exc.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class RegisterForPushNotificationsAsync extends AsyncTask<Void, Void, Exception> {
        @Override
        protected Exception doInBackground(Void... params) {
            try {

                Pushy.register(getApplicationContext());
            } catch (Exception exc) {
                // Return exc to onPostExecute
                return exc;
            }
            // Success
            return null;
        }

        @Override
        protected void onPostExecute(Exception exc) {
            super.onPostExecute(exc);
            if (exc != null) {
                // On failure, the error is shown and listening is still started.
                Toast.makeText(getApplicationContext(), exc.toString(), Toast.LENGTH_SHORT).show();
                Pushy.listen(getApplicationContext());
            }
        }
    }
}
