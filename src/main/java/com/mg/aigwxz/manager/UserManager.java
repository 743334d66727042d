package com.mg.aigwxz.manager;

import android.content.Context;

import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.network.db.UserSession;

/**
 * Login and membership state of the user. Membership is the "vip" flag of the session's
 * preferences, which only a completed payment may set.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return GwxzApplication.getInstance()
                .getSharedPreferences(UserSession.PREFS, Context.MODE_PRIVATE)
                .getBoolean("vip", false);
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }
}
