/*
 * Source of the settings rows, given the activity asking for them.
 */
package com.renbevia.seettings.presenter;

import android.app.Activity;

import com.renbevia.seettings.model.SettingsResponseItem;

import java.util.List;

public interface ISettingsInteractor {
    List<SettingsResponseItem> getSettings(Activity activity);
}
