package com.mg.aigwxz.network.db;

/**
 * Login state as the writing screens ask for it; {@link UserSession} holds it.
 */
public class UserDbHelper {
    private static final UserDbHelper INSTANCE = new UserDbHelper();

    public static UserDbHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLogin();
    }
}
