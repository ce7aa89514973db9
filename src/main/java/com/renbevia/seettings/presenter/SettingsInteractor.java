/*
 * Builds the settings rows from the configured settings array and fills in each row's display text
 * and live state, and separately picks the account menu's child items for the settings screen.
 * getSettings resolves title and description strings by key and sets the audio switch from the
 * current music stream volume while storing the matching muted flag. It also reads the start-game
 * preference and shows the default locale's language name on the language row. A JSONException is
 * printed, and the list built so far is returned.
 */
package com.renbevia.seettings.presenter;

import android.app.Activity;

import com.b.betcoutilsmodule.debug.log.LogUtils;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.config.ConfigManager;
import com.renbevia.fragments.account.model.AccountMenuItem;
import com.renbevia.seettings.adapters.SettingsAdapter;
import com.renbevia.seettings.manager.SettingsManager;
import com.renbevia.seettings.model.SettingsResponseItem;
import com.renbevia.utils.AudioUtils;
import com.renbevia.utils.ResUtils;
import com.renbevia.utils.string.FirstLetterUpperCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class SettingsInteractor implements ISettingsInteractor {

    @Override
    public List<SettingsResponseItem> getSettings(Activity activity) {

        List<SettingsResponseItem> settings = new ArrayList<>();
        try {
            SettingsResponseItem[] settingsArray = ConfigManager.getSettings();
            settings.addAll(Arrays.asList(settingsArray));
            for (int i = 0; i < settings.size(); i++) {

                SettingsResponseItem item = settings.get(i);
                item.setTitle(ResUtils.getStringByKey(activity, item.getTitleKey()));
                item.setDescription(ResUtils.getStringByKey(activity, item.getDescriptionKey()));

                switch (item.getTitleKey()) {
                    case SettingsAdapter.TITLE_KEY_AUDIO:
                        LogUtils.d("MEDIA_VOLUME: " + AudioUtils.getMusicStremVolume(activity));
                        // The audio row is checked when the volume is above zero; for example,
                        // volume 0 gives an unchecked row and stores muted as true, so the stored
                        // flag follows the device.
                        boolean isVolumeOn = AudioUtils.getMusicStremVolume(activity) > 0;
                        SettingsManager.setMuted(activity, !isVolumeOn);
                        item.setChecked(isVolumeOn);
                        break;
                    case SettingsAdapter.TITLE_KEY_ON_ITEM_CLICK_START_GAME:
                        item.setChecked(SettingsManager.isStartGameOnItemClick(activity));
                        break;
                    case SettingsAdapter.TITLE_KEY_APP_LANGUAGE:
                        // The language row's description becomes the default locale's display
                        // language passed through FirstLetterUpperCase, replacing the text
                        // resolved by key above.
                        item.setDescriptionKey(FirstLetterUpperCase.getString(Locale.getDefault().getDisplayLanguage()));
                        item.setDescription(FirstLetterUpperCase.getString(Locale.getDefault().getDisplayLanguage()));
                        break;
                }
            }
            // For a user not logged in to the Casino type, the first configured row is dropped, so
            // the row order coming from ConfigManager matters here.
            if (!UserCommonManager.isUserLogeIn(activity, UserCommonType.Casino)) {
                settings.remove(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * Returns the children of the first menu item keyed account_settings, ignoring case: all of
     * them when logged in, otherwise only those marked guest accessible. The result is an empty
     * list when there is no such item or it has no children, and a JSONException from reading the
     * config propagates to the caller.
     */
    public List<AccountMenuItem> getSettingsChildItems(boolean isLogedIn) throws JSONException {
        AccountMenuItem[] menuItems = ConfigManager.getAccountMenuItems();
        List<AccountMenuItem> itemsFilter = new ArrayList<>();
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].getKey().equalsIgnoreCase("account_settings")) {
                if (menuItems[i].getChildItemsList() != null && !menuItems[i].getChildItemsList().isEmpty()) {
                    for (AccountMenuItem item : menuItems[i].getChildItemsList()) {

                        if (isLogedIn) {
                            itemsFilter.add(item);
                        } else if (item.isGuestAccessible()) {
                            itemsFilter.add(item);
                        }
                    }
                }
                // Stops at the first matching item even when its child list is null or empty.
                break;
            }
        }
        return itemsFilter;
    }
}
