/*
 * Single shared holder of the app config JSON. setResponse stores the raw text and parse replaces
 * the parsed object, so parse must follow setResponse. Until a parse succeeds the config is an
 * empty object and every lookup returns null; a failed parse prints the stack trace and keeps the
 * previous object.
 */
package com.renbevia.appconfigmanager.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the parsed app config; the screens' view configs sit under its "views" object.
 */
public final class ConfigParser {

    private static final ConfigParser INSTANCE = new ConfigParser();
    private String response;
    private JSONObject config = new JSONObject();

    private ConfigParser() {
    }

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void parse() {
        try {
            config = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJsonByKey(String key) {
        // Null when the key is missing or its value is not an object.
        return config.optJSONObject(key);
    }

    /**
     * Null when "views" is missing or lacks the key.
     */
    public JSONObject getViewJsonByKey(String key) {
        JSONObject views = config.optJSONObject("views");
        return views == null ? null : views.optJSONObject(key);
    }
}
