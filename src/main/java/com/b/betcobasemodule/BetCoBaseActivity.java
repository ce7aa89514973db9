/*
 * Base for the module's activities. Every context it attaches is wrapped with the language held by
 * the application's locale manager. Helpers switch that language, read language codes, fetch a
 * string in another language and show fragments through FragmentUtilProvider.
 */
package com.b.betcobasemodule;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.b.betcobasemodule.application.BetCoApplication;
import com.b.betcoutilsmodule.fragment.FragmentUtilProvider;

import java.util.Locale;

/**
 * Applies the chosen language to every activity and adds fragments on the back stack.
 */
public class BetCoBaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping here means resources resolve in the stored language from the activity's first
        // lookup.
        super.attachBaseContext(BetCoApplication.getLocaleManager().setLocale(base));
    }

    public void setNewLocale(String language, boolean recreate) {
        BetCoApplication.getLocaleManager().setNewLocale(this, language);
        // recreate runs attachBaseContext again, so the whole activity picks up the newly stored
        // language.
        if (recreate) recreate();
    }

    public String getLocalePref() {
        return BetCoApplication.getLocaleManager().getLanguage();
    }

    public String getSwarmLocale() {
        return BetCoApplication.getLocaleManager().getSwarmLocale();
    }

    public String getStringLanguageByCountry(String language, int resId) {
        // Works on a copy, so the activity's own configuration stays unchanged. For example,
        // language "fr" returns resId from the French resources when they exist.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return createConfigurationContext(configuration).getResources().getString(resId);
    }

    public void addFragment(Fragment fragment, int container) {
        addFragment(fragment, container, null);
    }

    public void addFragment(Fragment fragment, int container, String tag) {
        // A new provider wraps the support fragment manager on each call.
        new FragmentUtilProvider(getSupportFragmentManager()).addFragment(fragment, tag, true, container);
    }

    public void replaceFragment(Fragment fragment, int container) {
        new FragmentUtilProvider(getSupportFragmentManager()).replaceFragment(fragment, null, true, container);
    }
}
