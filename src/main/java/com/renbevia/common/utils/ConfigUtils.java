/*
 * Lazily creates one shared holder for the "main" JSON object taken from ConfigParser, and fails
 * with IllegalStateException when that object is absent.
 */
package com.renbevia.common.utils;

import com.renbevia.appconfigmanager.entities.ConfigParser;

import org.json.JSONObject;

public class ConfigUtils {

    private JSONObject mainJson;
    private static ConfigUtils instance;

    private ConfigUtils() {
        mainJson = ConfigParser.getInstance().getJsonByKey(Constants.MAIN_JSON);
        if (mainJson == null)
            throw new IllegalStateException("Main json can't be null");
    }

    public static ConfigUtils getInstance() {
        // If the constructor throws, instance stays null, so the next call tries the lookup again.
        if (instance == null)
            instance = new ConfigUtils();

        return instance;
    }

    public JSONObject getMainJson() {
        return mainJson;
    }
}
