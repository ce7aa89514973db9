/*
 * Reads individual values from the parsed app configuration through ConfigParser. Each method
 * fetches one section by name, such as main, casino_game_base_urls, android_update_urls, payment,
 * end_point or casino_license_config, and then reads one key from it. Plain values come back as
 * strings, including flags, which callers compare as text. Lists and the background object are
 * turned into model arrays or objects by GsonParserUtils. Most string getters are package-private
 * and reached through ConfigUtil, which caches their results. The array and object getters are
 * public and parse again on every call. The class holds no state, so every call goes back to
 * ConfigParser.
 */
package com.renbevia.config;

import androidx.annotation.NonNull;

import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.fragments.account.model.AccountMenuItem;
import com.renbevia.seettings.model.SettingsResponseItem;
import com.renbevia.seettings.model.language.LanguageResponseItem;
import com.renbevia.utils.GsonParserUtils;
import com.renbevia.welcome.models.CasinoBackground;

import org.json.JSONException;

public final class ConfigManager {

    @NonNull
    static String getSiteName() throws JSONException {
        return ConfigParser.getInstance()
                .getJsonByKey("main")
                .getString(ConfigConstantsMain.ConfigJsonMainValueKey.SITE_NAME);
    }

    @NonNull
    static String getSiteId() throws JSONException {
        return ConfigParser.getInstance()
                .getJsonByKey("main")
                .getString(ConfigConstantsMain.ConfigJsonMainValueKey.SITE_ID);
    }

    @NonNull
    static String getHostName() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("main").getString(ConfigConstantsMain.ConfigJsonMainValueKey.HOST_NAME);
    }

    @NonNull
    static String getCMSHost() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("main").getString(ConfigConstantsMain.ConfigJsonMainValueKey.CMS_HOST);
    }

    @NonNull
    static String getSlotsHost() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("casino_game_base_urls").getString(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.SLOTS_HOST);
    }

    @NonNull
    static String getSlideHost() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("casino_game_base_urls").getString(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.SLIDER_HOST);
    }

    @NonNull
    static String getGameBaseUrl() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("casino_game_base_urls").getString(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.GAME_BASE_URL);
    }

    @NonNull
    static String haveGamblingCommition() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("casino_license_config").getString("haveGamblingCommission");
    }

    @NonNull
    static String haveUserVerification() throws JSONException {
        return ConfigParser.getInstance()
                .getJsonByKey("main")
                .getString(ConfigConstantsMain.ConfigJsonMainValueKey.HAVE_USER_VERIFICATION);
    }

    @NonNull
    static String getJackpotUrl() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("casino_game_base_urls").getString(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.JACKPOT_URL);
    }

    public static String getAsBaseUrl(@NonNull String baseUrl) {
        if (!baseUrl.contains("/"))
            throw new IllegalArgumentException("Base Url must contain /");
        if (baseUrl.endsWith("/"))
            return baseUrl;
        // A URL whose last slash is the scheme's "//" has no path, so the slash after the host is
        // added; otherwise the base ends at the last slash, e.g. before a file name.
        if (baseUrl.lastIndexOf("/") == baseUrl.indexOf("//") + 1)
            return baseUrl + "/";
        return baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
    }

    @NonNull
    static String getSwarmBaseUrl() throws JSONException {
        // The websocket URL is returned as stored and is not passed through getAsBaseUrl.
        return ConfigParser.getInstance().getJsonByKey("end_point").getString("swarm_websocket_url");
    }

    @NonNull
    static String haveMainBalance() throws JSONException {
        // Read from the payment section, unlike the flags that live in main.
        return ConfigParser.getInstance().getJsonByKey("payment").getString("haveMainBalance");
    }

    @NonNull
    static String getSourceId() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("main").getString(ConfigConstantsMain.ConfigJsonMainValueKey.SOURCE);
    }

    @NonNull
    static String haveTournament() throws JSONException {
        return ConfigParser.getInstance()
                .getJsonByKey("main")
                .getString(ConfigConstantsMain.ConfigJsonMainValueKey.HAVE_TOURNAMENT);
    }

    @NonNull
    static String getGameExitUrl() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("casino_game_base_urls").getString(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.GAME_EXIT_URL);
    }

    @NonNull
    static String getApkPathBaseUrl() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("android_update_urls").getString(ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.APK_PATH_BASE_URL);
    }

    @NonNull
    static String getFilePathBaseUrl() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("android_update_urls").getString(ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.FILE_PATH_BASE_URL);
    }

    @NonNull
    public static String getLoginJsonUrl() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("android_update_urls").getString(ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.LOGIN_URL);
    }

    @NonNull
    public static String getRegistrationJsonUrl() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("android_update_urls").getString(ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.REGISTRATION_URL);
    }

    @NonNull
    static String getOldPackageName() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("android_update_urls").getString(ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.OLD_PACKAGE_NAME);
    }

    @NonNull
    static String getVersionCode() throws JSONException {
        // Android's org.json getString coerces a numeric versionCode to its text form, so callers
        // get a string either way.
        return ConfigParser.getInstance().getJsonByKey("main").getString(ConfigConstantsMain.ConfigJsonMainValueKey.VERSION_CODE);
    }

    @NonNull
    public static LanguageResponseItem[] getAvailableLanguages() throws JSONException {
        // The array is parsed again on each call, and a missing availableLanguages array throws
        // JSONException.
        return GsonParserUtils.parse(ConfigParser.getInstance().getJsonByKey("main").getJSONArray("availableLanguages"), LanguageResponseItem[].class);
    }

    @NonNull
    public static SettingsResponseItem[] getSettings() throws JSONException {
        // Reads through getViewJsonByKey, a different ConfigParser accessor from the getJsonByKey
        // used by every other getter here.
        return GsonParserUtils.parse(ConfigParser.getInstance().getViewJsonByKey("settings").getJSONArray("settings"), SettingsResponseItem[].class);
    }

    @NonNull
    static String getDefaultCurrency() throws JSONException {
        // defaultCurrency sits one level deeper, inside main's registration object; a missing
        // registration object also throws JSONException.
        return ConfigParser.getInstance().getJsonByKey("main").getJSONObject("registration").getString("defaultCurrency");
    }

    @NonNull
    public static AccountMenuItem[] getAccountMenuItems() throws JSONException {
        return GsonParserUtils.parse(ConfigParser.getInstance().getJsonByKey("main").getJSONArray("accountMenuItem"), AccountMenuItem[].class);
    }

    @NonNull
    static String havePushMeNotifications() throws JSONException {
        // opt returns null for an absent key, so a config without this flag gives an empty string
        // instead of throwing, while a present value is read with getString. The two getters below
        // follow the same pattern.
        return ConfigParser.getInstance().getJsonByKey("main").opt(ConfigConstantsMain.ConfigJsonMainValueKey.HAVE_PUSH_ME_NOTIFICATIONS) != null ? ConfigParser.getInstance().getJsonByKey("main").getString(ConfigConstantsMain.ConfigJsonMainValueKey.HAVE_PUSH_ME_NOTIFICATIONS) : "";
    }

    @NonNull
    static String pushMeNotificationsTopicName() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("main").opt(ConfigConstantsMain.ConfigJsonMainValueKey.PUSH_ME_NOTIFICATIONS_TOPIC_NAME) != null ? ConfigParser.getInstance().getJsonByKey("main").getString(ConfigConstantsMain.ConfigJsonMainValueKey.PUSH_ME_NOTIFICATIONS_TOPIC_NAME) : "";
    }

    @NonNull
    static String needToUnregisterPushy() throws JSONException {
        return ConfigParser.getInstance().getJsonByKey("main").opt(ConfigConstantsMain.ConfigJsonMainValueKey.NEED_TO_UNREGISTER_PUSHY) != null ? ConfigParser.getInstance().getJsonByKey("main").getString(ConfigConstantsMain.ConfigJsonMainValueKey.NEED_TO_UNREGISTER_PUSHY) : "";
    }

    @NonNull
    public static CasinoBackground getBackground() throws JSONException {
        // Parsed into a new CasinoBackground on each call. hasDefaultBackground below reads one
        // string from this same object.
        return GsonParserUtils.parse(ConfigParser.getInstance().getJsonByKey("main").getJSONObject(ConfigConstantsMain.ConfigJsonMainValueKey.BACKGROUND), CasinoBackground.class);
    }

    @NonNull
    public static String hasDefaultBackground() throws JSONException {
        // Throws JSONException when either the background object or its hasDefaultBackground key
        // is absent.
        return ConfigParser.getInstance().getJsonByKey("main").getJSONObject(ConfigConstantsMain.ConfigJsonMainValueKey.BACKGROUND).getString("hasDefaultBackground");
    }
}
