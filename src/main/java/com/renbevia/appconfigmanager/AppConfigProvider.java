package com.renbevia.appconfigmanager;

import android.content.Context;

import com.renbevia.appconfigmanager.data.DataSaver;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * This class is aimed to provide app config object to anywhere inside the app.
 * It have generic parametrized parameter for app config class.
 * It will use DataSaver class instance under the hood in order to get app config.
 *
 */

public class AppConfigProvider<T> {

    // variable for logging
    private static final String TAG = AppConfigProvider.class.getSimpleName();

    // the only instance of the provider
    private static volatile AppConfigProvider sInstance = null;

    // private constructor in order to make singleton
    private AppConfigProvider() {}

    /**
     * This method returns the only instance of this class.
     * It uses double check techniques for synchronizing
     * @return - The AppConfigProvider.
     */

    public static AppConfigProvider getInstance() {
        // Reading the volatile field once into a local keeps the usual path to a single volatile
        // read; the lock is taken only while no instance exists yet.
        AppConfigProvider localInstance = sInstance;
        if (localInstance == null) {
            synchronized (AppConfigProvider.class) {
                // Read again under the lock, because another thread may have created the instance
                // between the first check and entering this block.
                localInstance = sInstance;
                if (localInstance == null) {
                    sInstance = localInstance = new AppConfigProvider();
                }
            }
        }
        return localInstance;
    }

    /**
     * The singleton is raw, so this one field holds the config for whichever class was passed
     * first.
     */
    private T appConfig;

    /**
     * This method returns the app config object.
     * next time if somebody is calling this method
     * it returns the same instance without creating the new one.
     * @param context - the reference to app context
     * @param appConfigClass - the param need for the instantiating app config class instance
     *
     * @return - The appConfig object.
     */

    public T getAppConfig(Context context, Class<T> appConfigClass) {
        // The JSON is parsed once; later calls return the cached object and ignore the class
        // argument. If parsing failed, the field stays null and the next call tries again.
        if (appConfig == null) {
            retrieveAppConfig(context, appConfigClass);
        }
        return appConfig;
    }

    /**
     * This method is used for instantiating app config object
     * @param context - the reference to app context
     * @param appConfigClass - the class of the app config
     */

    private void retrieveAppConfig(Context context, Class<T> appConfigClass) {
        String appConfigJsonString = DataSaver.getInstance(context).getContent("appConfig");
        ObjectMapper mapper = new ObjectMapper();
        try {
            // On a read or parse error the exception is only printed and appConfig stays null.
            appConfig = mapper.readValue(appConfigJsonString, appConfigClass);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
