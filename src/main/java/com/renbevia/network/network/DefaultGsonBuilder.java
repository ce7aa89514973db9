package com.renbevia.network.network;

import com.google.gson.Gson;

/**
 * Holds the one Gson instance that writes packets and reads responses.
 */
public final class DefaultGsonBuilder {

    private static final DefaultGsonBuilder INSTANCE = new DefaultGsonBuilder();
    /**
     * A plain new Gson(): nulls are skipped on write, and a Gson instance is thread-safe, so one
     * instance can serve every socket.
     */
    private final Gson gson = new Gson();

    private DefaultGsonBuilder() {
    }

    public static DefaultGsonBuilder getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
