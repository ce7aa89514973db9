package com.renbevia.welcome.presenter;

import android.app.Activity;
import android.media.AudioManager;

import com.renbevia.base.BasePresenter;

public final class WelcomeViewPresenter extends BasePresenter {

    private IWelcomeView view;

    public WelcomeViewPresenter(IWelcomeView view) {
        this.view = view;
    }

    /**
     * The volume keys then set the music stream that the games and the sound setting use.
     */
    public void configureDeviceVolume(Activity activity) {
        // This applies only while the activity is in front. Without it, the volume keys change
        // whatever stream the system picks.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
