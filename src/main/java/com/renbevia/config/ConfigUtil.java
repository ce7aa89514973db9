/*
 * Gives one lookup for string config values by key. The first request for a key maps it to the
 * matching ConfigManager getter, stores the result in a static Hashtable, and serves later
 * requests from that table. The table is private and nothing removes entries, so after one
 * successful read a key is served from memory for the life of the class. Keys are the StringDef
 * constants plus a few literal names, such as swarm_websocket_url, that have no constant.
 */
package com.renbevia.config;

import androidx.annotation.NonNull;

import java.util.Hashtable;

import org.json.JSONException;

public class ConfigUtil {
    /**
     * Hashtable rejects null keys and values, so get(null) throws NullPointerException at
     * containsKey. Every branch below produces a non-null string, which can safely be stored.
     */
    private static final Hashtable<String, String> cache = new Hashtable<>();

    @NonNull
    public static String get(String key) throws JSONException {
        if (!cache.containsKey(key)) {
            String value;
            // Case labels mix StringDef constants with literals for keys that have none:
            // haveGamblingCommission, defaultCurrency, haveMainBalance, swarm_websocket_url and
            // hasDefaultBackground. Each new key needs both a case here and a ConfigManager
            // getter.
            switch (key) {
                case ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.APK_PATH_BASE_URL:
                    value = ConfigManager.getApkPathBaseUrl();
                    break;
                case ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.FILE_PATH_BASE_URL:
                    value = ConfigManager.getFilePathBaseUrl();
                    break;
                case ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.LOGIN_URL:
                    value = ConfigManager.getLoginJsonUrl();
                    break;
                case ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.REGISTRATION_URL:
                    value = ConfigManager.getRegistrationJsonUrl();
                    break;
                case ConfigConstantsAndroidUpdateUrls.ConfigJsonAndroidUpdateUrlValueKey.OLD_PACKAGE_NAME:
                    value = ConfigManager.getOldPackageName();
                    break;
                case ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.GAME_BASE_URL:
                    value = ConfigManager.getGameBaseUrl();
                    break;
                case ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.GAME_EXIT_URL:
                    value = ConfigManager.getGameExitUrl();
                    break;
                case ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.JACKPOT_URL:
                    value = ConfigManager.getJackpotUrl();
                    break;
                case ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.SLIDER_HOST:
                    value = ConfigManager.getSlideHost();
                    break;
                case ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.SLOTS_HOST:
                    value = ConfigManager.getSlotsHost();
                    break;
                case "haveGamblingCommission":
                    value = ConfigManager.haveGamblingCommition();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.CMS_HOST:
                    value = ConfigManager.getCMSHost();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.HOST_NAME:
                    value = ConfigManager.getHostName();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.SOURCE:
                    value = ConfigManager.getSourceId();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.HAVE_TOURNAMENT:
                    value = ConfigManager.haveTournament();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.HAVE_USER_VERIFICATION:
                    value = ConfigManager.haveUserVerification();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.SITE_NAME:
                    value = ConfigManager.getSiteName();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.SITE_ID:
                    value = ConfigManager.getSiteId();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.VERSION_CODE:
                    value = ConfigManager.getVersionCode();
                    break;
                case "defaultCurrency":
                    value = ConfigManager.getDefaultCurrency();
                    break;
                case "haveMainBalance":
                    value = ConfigManager.haveMainBalance();
                    break;
                case "swarm_websocket_url":
                    value = ConfigManager.getSwarmBaseUrl();
                    break;
                // When these push keys are absent, ConfigManager returns an empty string instead
                // of throwing, and that empty string is cached like any other value.
                case ConfigConstantsMain.ConfigJsonMainValueKey.HAVE_PUSH_ME_NOTIFICATIONS:
                    value = ConfigManager.havePushMeNotifications();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.PUSH_ME_NOTIFICATIONS_TOPIC_NAME:
                    value = ConfigManager.pushMeNotificationsTopicName();
                    break;
                case "hasDefaultBackground":
                    value = ConfigManager.hasDefaultBackground();
                    break;
                case ConfigConstantsMain.ConfigJsonMainValueKey.NEED_TO_UNREGISTER_PUSHY:
                    value = ConfigManager.needToUnregisterPushy();
                    break;
                default:
                    // Any unrecognised key, including "background" from ConfigConstantsMain,
                    // yields an empty string that is cached. A misspelled key therefore returns ""
                    // without failing.
                    value = "";
                    break;
            }
            cache.put(key, value);
        }
        return cache.get(key);
    }

}
