/*
 * Key names for the casino_game_base_urls section of the config JSON. The source-retained
 * StringDef limits annotated parameters to these five strings at lint time only. ConfigManager
 * reads each key, and ConfigUtil also uses them as cache keys.
 */
package com.renbevia.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ConfigConstantsCasinoGameBaseUrls {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ConfigJsonCasinoGameBaseUrlValueKey.SLIDER_HOST,
            ConfigJsonCasinoGameBaseUrlValueKey.SLOTS_HOST,
            ConfigJsonCasinoGameBaseUrlValueKey.GAME_BASE_URL,
            ConfigJsonCasinoGameBaseUrlValueKey.GAME_EXIT_URL,
            ConfigJsonCasinoGameBaseUrlValueKey.JACKPOT_URL})

    public @interface ConfigJsonCasinoGameBaseUrlValueKey {
        String SLIDER_HOST = "slider_host";
        String SLOTS_HOST = "slots_host";
        String GAME_BASE_URL = "game_base_url";
        String GAME_EXIT_URL = "game_exit_url";
        String JACKPOT_URL = "jackpot_url";
    }

}
