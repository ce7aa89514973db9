package com.renbevia.seettings.model;

/**
 * A row of the settings list: a SettingsResponseItem or an account menu item.
 */
public interface SettingsItem {
}
