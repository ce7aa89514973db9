package com.renbevia.common.utils;

import android.content.Context;
import android.util.TypedValue;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Pattern;

public class Utils {

    /**
     * True when the whole text matches the pattern.
     */
    public static boolean isStringValid(String text, String pattern) {
        return text != null && Pattern.compile(pattern).matcher(text).matches();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text, 32 characters.
     */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Random int from min to max, both included.
     */
    public static int getRandomNumber(int max, int min) {
        return new Random().nextInt(max - min + 1) + min;
    }

    /**
     * First non-loopback address of the device (IPv4 or IPv6), or "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String host = address.getHostAddress();
                        boolean isIPv4 = host.indexOf(':') < 0;
                        if (useIPv4 && isIPv4)
                            return host;
                        if (!useIPv4 && !isIPv4) {
                            int zone = host.indexOf('%');
                            return zone < 0 ? host.toUpperCase() : host.substring(0, zone).toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
