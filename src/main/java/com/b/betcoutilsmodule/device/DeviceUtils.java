package com.b.betcoutilsmodule.device;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceUtils {
    /**
     * getDeviceId needs READ_PHONE_STATE and may throw SecurityException (always, for ordinary apps
     * on recent platforms); a refused, empty or null id falls back to ANDROID_ID.
     */
    public static String getDeviceImei(Activity activity) {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        String imei;
        try {
            imei = null != manager ? manager.getDeviceId() : null;
        } catch (SecurityException e) {
            imei = null;
        }

        if (imei == null || imei.length() == 0) {
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return imei;
    }
}
