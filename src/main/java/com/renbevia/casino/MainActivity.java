/*
 * Launch screen that starts Crashlytics through Fabric, applies the default language from
 * resources, then opens the welcome screen and closes itself.
 */
package com.renbevia.casino;

import android.content.Intent;
import android.os.Bundle;

import com.b.betcobasemodule.BetCoBaseActivity;
import com.renbevia.welcome.WelcomeViewCasinoActivity;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends BetCoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        setNewLocale(getResources().getString(R.string.default_language), false);

        Intent homePage = new Intent(this, WelcomeViewCasinoActivity.class);
        startActivity(homePage);
        // Finishing takes this screen off the back stack, so Back from the welcome screen does not
        // return here.
        finish();


    }
}
