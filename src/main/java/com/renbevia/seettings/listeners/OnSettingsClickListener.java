/*
 * Callbacks from the settings list for the language row and the new state of three switches.
 */
package com.renbevia.seettings.listeners;

public interface OnSettingsClickListener {
    void onLanguageClicked();

    void onItemClickStartGameCheckeChanged(boolean isChecked);

    void onPlayDemoCheckeChanged(boolean isChecked);

    void onAudioCheckeChanged(boolean isChecked);
}
