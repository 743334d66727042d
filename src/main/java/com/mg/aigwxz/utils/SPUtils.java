/*
 * Stores and reads single values in the app's private preference files. The typed
 * SharedPreferences call is picked from the runtime type of the value being put or of the default
 * being read. The two-argument forms use the FILE_NAME file, and writes use apply(), which updates
 * memory at once and saves to disk in the background.
 */
package com.mg.aigwxz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mg.aigwxz.GwxzApplication;

/**
 * SharedPreferences of the app: the default file or a named one. get returns the stored value as
 * the type of its default (String when the default is null).
 */
public class SPUtils {
    private static final String FILE_NAME = "aigwxz_data";

    /**
     * Looks the file up through the application instance on every call, so any context-free caller
     * can use it.
     */
    private static SharedPreferences sp(String file) {
        return GwxzApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = sp(file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its string and must be read back with a String default;
            // for example, a Double 1.5 becomes "1.5". A null value is handed to putString as
            // null.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String file, String key, Object defaultValue) {
        SharedPreferences sp = sp(file);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // When the stored type differs from the default's type, the typed getters throw
        // ClassCastException; for example, put(k, 3) followed by get(k, 3L) fails.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
