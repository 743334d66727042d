package com.mg.aigwxz.utils;

/**
 * Stand-in for the app store's ad track id lookup, which needs the store's service on the device:
 * there is no such service here, so no track id is known.
 */
public class AdUtils {
    public static String getTrackId(String packageName) {
        return "";
    }
}
