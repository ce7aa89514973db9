package com.renbevia.utils;

import com.google.gson.Gson;

public final class GsonParserUtils {

    /**
     * Maps a JSONObject or JSONArray to the given type through its text.
     */
    public static <T> T parse(Object json, Class<T> type) {
        // json must not be null; it is read through toString().
        return new Gson().fromJson(json.toString(), type);
    }
}
