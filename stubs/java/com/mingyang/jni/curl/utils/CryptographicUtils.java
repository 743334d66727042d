// Stand-in for the vendor JNI library's CryptographicUtils (not served by any registry; no native code).
package com.mingyang.jni.curl.utils;

/** Keeps the device id that the native request signing would use. */
public class CryptographicUtils {
    private static String deviceId;

    public void setDeviceId(String id) {
        deviceId = id;
    }
}
