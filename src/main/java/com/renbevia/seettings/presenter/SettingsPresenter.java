/*
 * Holds one SettingsInteractor, created with the presenter and handed out by its getter.
 */
package com.renbevia.seettings.presenter;

public class SettingsPresenter {

    private final SettingsInteractor settingsInteractor = new SettingsInteractor();

    public SettingsInteractor getSettingsInteractor() {
        return settingsInteractor;
    }
}
