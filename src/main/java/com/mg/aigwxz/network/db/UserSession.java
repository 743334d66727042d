/*
 * Holds the signed-in user's fields in memory and keeps their JSON text in SharedPreferences under
 * one key. The single instance is filled from that text when first created, and save replaces both
 * the fields and the stored text. isLogin looks only at whether userId is non-empty.
 */
package com.mg.aigwxz.network.db;

import android.text.TextUtils;

import com.mg.aigwxz.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user, kept in SharedPreferences. This is the one place that says whether the user
 * is logged in.
 */
public class UserSession {
    public static final String PREFS = "user_session";
    private static final String KEY_USER = "user";
    private static UserSession instance;

    /**
     * Static, unlike the other fields, so it can be read as UserSession.userId; it stays null
     * until getInstance has run once and the stored JSON has been read.
     */
    public static String userId;
    public String deviceId;
    public String sid;
    public String nickName;
    public String realName;
    public String account;
    public String avatarUrl;
    public String limitCode;

    private UserSession() {
        read((String) SPUtils.get(PREFS, KEY_USER, "{}"));
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /** Stores the sign-in data {"userId","sid","nickName","realName","account","avatarUrl"}. */
    public void save(String userJson) {
        read(userJson);
        SPUtils.put(PREFS, KEY_USER, userJson);
    }

    private void read(String userJson) {
        JSONObject json;
        try {
            json = new JSONObject(userJson);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        userId = json.optString("userId");
        deviceId = json.optString("deviceId");
        sid = json.optString("sid");
        nickName = json.optString("nickName");
        realName = json.optString("realName");
        account = json.optString("account");
        avatarUrl = json.optString("avatarUrl");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userId);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }
}
