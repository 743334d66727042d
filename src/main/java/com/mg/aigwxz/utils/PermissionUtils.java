/*
 * Reports whether the app holds one runtime permission, by comparing the platform's check result
 * with PERMISSION_GRANTED.
 */
package com.mg.aigwxz.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
