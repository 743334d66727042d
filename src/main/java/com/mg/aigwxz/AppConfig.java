/*
 * Holds the device and app facts that requests carry, in one shared instance. deviceInfo is set
 * when the class loads, and platform, language, versionName and signature stay empty until
 * collectInfo runs. collectInfo reads the application context, so it works only after the
 * Application's onCreate. If that context is still null, the lookup fails inside the try and
 * leaves versionName and signature empty.
 */
package com.mg.aigwxz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * What the reports tell the server about the device and the app: signing certificate, platform,
 * language, version and model.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public String signature = "";
    public String platform = "";
    public String language = "";
    public String versionName = "";
    public String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void collectInfo() {
        Context context = GwxzApplication.getInstance();
        platform = "android";
        language = Locale.getDefault().getLanguage();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            versionName = info.versionName;
            if (info.signatures != null && info.signatures.length > 0) {
                StringBuilder sb = new StringBuilder();
                // The signature is the lowercase hex SHA-1 of the first signing certificate, two
                // digits per byte, so 40 characters; %02x prints a byte of -1 as ff, not as a
                // negative number.
                for (byte b : MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray())) {
                    sb.append(String.format("%02x", b));
                }
                signature = sb.toString();
            }
        } catch (Exception e) {
            // Unknown values stay empty.
        }
    }
}
