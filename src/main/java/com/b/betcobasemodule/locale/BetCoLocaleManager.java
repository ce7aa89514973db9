/*
 * Stores one language code in a private preferences file and turns it into configured contexts.
 * setLocale applies the stored code, while setNewLocale saves a new code first; both go through
 * updateResources. When no code is saved, the current default language is used.
 */
package com.b.betcobasemodule.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.b.betcobasemodule.locale.swarm.SwarmLocaleManager;

import java.util.Locale;

/**
 * Keeps the chosen language in preferences and applies it to contexts.
 */
public class BetCoLocaleManager {

    private static final String LANGUAGE_KEY = "language_key";
    private final SharedPreferences prefs;
    private final SwarmLocaleManager swarmLocaleManager = new SwarmLocaleManager();

    public BetCoLocaleManager(Context context) {
        prefs = context.getSharedPreferences("betco_locale", Context.MODE_PRIVATE);
    }

    public Context setLocale(Context context) {
        return updateResources(context, getLanguage());
    }

    public Context setNewLocale(Context context, String language) {
        // apply updates the in-memory preferences at once, so getLanguage sees the new code before
        // the disk write ends.
        prefs.edit().putString(LANGUAGE_KEY, language).apply();
        return updateResources(context, language);
    }

    public String getLanguage() {
        // The fallback reads the JVM default at call time, which updateResources itself changes.
        return prefs.getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    public String getSwarmLocale() {
        return swarmLocaleManager.get(getLanguage());
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the process-wide default locale, which also affects formatting done elsewhere.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Updates the passed context's resources in place and also returns a new context built
        // from the same configuration, which attachBaseContext uses.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
