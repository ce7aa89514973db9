/*
 * Dagger module that reads the device's active network from the system connectivity service and
 * derives named boolean bindings from it: connected at all, connected over Wi‑Fi, connected over
 * mobile, and connected with a fast link. Each boolean provider takes the nullable NetworkInfo
 * binding, so a missing network turns every flag false. The "fast" flag combines the connection
 * check with a separate speed-classification binding. That binding is keyed by a private name, so
 * only this module refers to it. No scope annotation is shown on the providers, so Dagger calls
 * them again for each injection and each value is a snapshot at that moment.
 */
package com.b.betcoutilsmodule.network.network_connection;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.b.betcoutilsmodule.base.BaseUtilModule;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
final class NetworkConnectionModule extends BaseUtilModule {

    /**
     * Qualifier names are package-private so that injection sites in this package can ask for a
     * specific boolean.
     */
    static final String IS_CONNECTED_FAST = "is_connected_fast";
    private static final String IS_CONNECTED_FAST_CALCULATION = "is_connected_fast_calculation";
    static final String IS_CONNECTED = "is_connected";
    static final String IS_CONNECTED_WIFI = "is_connected_wifi";
    static final String IS_CONNECTED_MOBILE = "is_connected_mobile";

    /**
     * The application is handed to the base module, and provideNetworkInfo uses it to reach the
     * connectivity service.
     */
    public NetworkConnectionModule(Application application) {
        super(application);
    }

    @Provides
    @Nullable
    NetworkInfo provideNetworkInfo() {
        // getActiveNetworkInfo returns null when no network is active, which is why the binding is
        // @Nullable and every consumer below checks for null first.
        return ((ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    @Provides
    @Named(IS_CONNECTED)
    boolean isConnected(@Nullable NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected();
    }

    @Provides
    @Named(IS_CONNECTED_WIFI)
    boolean isConnectedWifi(@Nullable NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Provides
    @Named(IS_CONNECTED_MOBILE)
    boolean isConnectedMobile(@Nullable NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @Provides
    @Named(IS_CONNECTED_FAST)
    boolean isConnectedFast(@Nullable NetworkInfo networkInfo, @Named(IS_CONNECTED_FAST_CALCULATION) boolean isConnectedFast) {
        // Requires a live connection as well as a fast type. For example, a Wi‑Fi network that is
        // not yet connected classifies as fast but still yields false here.
        return networkInfo != null && networkInfo.isConnected() && isConnectedFast;
    }

    @Provides
    @Named(IS_CONNECTED_FAST_CALCULATION)
    boolean isConnectionFast(@Nullable NetworkInfo info) {
        if (info == null) return false;
        int type = info.getType();
        int subType = info.getSubtype();

        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:

                    return false;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }
}
