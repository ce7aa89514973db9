/*
 * Key names for the android_update_urls section of the config JSON. The source-retained StringDef
 * lets lint accept only these five strings where the annotation is applied, and it leaves nothing
 * behind at runtime. ConfigManager reads each key, and ConfigUtil also uses them as cache keys.
 */
package com.renbevia.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ConfigConstantsAndroidUpdateUrls {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ConfigJsonAndroidUpdateUrlValueKey.APK_PATH_BASE_URL,
            ConfigJsonAndroidUpdateUrlValueKey.FILE_PATH_BASE_URL,
            ConfigJsonAndroidUpdateUrlValueKey.LOGIN_URL,
            ConfigJsonAndroidUpdateUrlValueKey.REGISTRATION_URL,
            ConfigJsonAndroidUpdateUrlValueKey.OLD_PACKAGE_NAME})
    public @interface ConfigJsonAndroidUpdateUrlValueKey {
        String APK_PATH_BASE_URL = "apk_path_base_url";
        String FILE_PATH_BASE_URL = "file_path_base_url";
        String LOGIN_URL = "login_url";
        String REGISTRATION_URL = "registration_url";
        String OLD_PACKAGE_NAME = "old_package_name";
    }
}
