/*
 * Key names for the main section of the config JSON. A source-retained StringDef lets lint accept
 * only these twelve strings where the annotation is applied, and nothing remains at runtime.
 * ConfigManager uses them to read the section, and ConfigUtil uses all of them except BACKGROUND
 * as cache keys. BACKGROUND names a nested object that ConfigManager parses as a whole, not a
 * string value.
 */
package com.renbevia.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ConfigConstantsMain {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ConfigJsonMainValueKey.SITE_NAME,
            ConfigJsonMainValueKey.HOST_NAME,
            ConfigJsonMainValueKey.CMS_HOST,
            ConfigJsonMainValueKey.SOURCE,
            ConfigJsonMainValueKey.HAVE_TOURNAMENT,
            ConfigJsonMainValueKey.HAVE_USER_VERIFICATION,
            ConfigJsonMainValueKey.BACKGROUND,
            ConfigJsonMainValueKey.VERSION_CODE,
            ConfigJsonMainValueKey.SITE_ID,
            ConfigJsonMainValueKey.HAVE_PUSH_ME_NOTIFICATIONS,
            ConfigJsonMainValueKey.NEED_TO_UNREGISTER_PUSHY,
            ConfigJsonMainValueKey.PUSH_ME_NOTIFICATIONS_TOPIC_NAME})
    public @interface ConfigJsonMainValueKey {
        String SITE_NAME = "site_name";
        String SITE_ID = "site_id";
        String HOST_NAME = "host_name";
        String CMS_HOST = "cms_host";
        String SOURCE = "source";
        String HAVE_TOURNAMENT = "haveTournament";
        String HAVE_USER_VERIFICATION = "haveUserVerification";
        String HAVE_PUSH_ME_NOTIFICATIONS = "havePushMeNotifications";
        String BACKGROUND = "background";
        String VERSION_CODE = "versionCode";
        // The stored JSON key is spelled with a capital R in "UnRegister", so it must be matched
        // exactly as written here.
        String NEED_TO_UNREGISTER_PUSHY = "needToUnRegisterPushyMeNotifications";
        String PUSH_ME_NOTIFICATIONS_TOPIC_NAME = "pushMeNotificationsTopicName";
    }
}
