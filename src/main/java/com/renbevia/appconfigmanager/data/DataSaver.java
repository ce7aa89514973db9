package com.renbevia.appconfigmanager.data;

import android.content.Context;

/**
 * Strategy for keeping downloaded content on the device.
 */
public abstract class DataSaver {

    public static DataSaver getInstance(Context context) {
        // Always internal storage, as a new instance on every call.
        return new InternalDataSaver(context);
    }

    public abstract boolean saveContent(String data, String fileName);

    public abstract String getContent(String fileName);
}
