package com.mg.aigwxz.manager;

import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.utils.SPUtils;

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
        return (Boolean) SPUtils.get(UserSession.PREFS, "vip", false);
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }
}
