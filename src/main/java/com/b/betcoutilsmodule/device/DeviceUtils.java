package com.b.betcoutilsmodule.device;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class DeviceUtils {
    /**
     * getDeviceId needs READ_PHONE_STATE and may throw SecurityException; an empty or null id
     * falls back to ANDROID_ID.
     */
    public static String getDeviceImei(Activity activity) {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        final String imei = null != manager ? manager.getDeviceId() : null;

        if (imei == null || imei.length() == 0) {
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return imei;
    }
}
