/*
 * Checks that the signed-in session is written to preferences and read back after a simulated
 * process restart. restart() clears UserSession's cached instance and its static userId, so the
 * next getInstance has to load the session from storage. loggedIn() asserts that all four login
 * checks in the app agree before it returns their common answer. Saving text that is not JSON
 * makes the next load come back signed out with an empty nickname.
 */
package com.mg.aigwxz.network.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.manager.UserManager;

import org.junit.Test;

import java.lang.reflect.Field;

/** The signed-in user: kept in SharedPreferences, read back on the next start, and the one answer to "logged in?". */
public class SessionTest extends AppTest {
    private static boolean loggedIn() {
        boolean login = UserSession.getInstance().isLogin();
        assertEquals(login, UserSession.getInstance().isLoggedIn());
        assertEquals(login, UserDbHelper.getInstance().isLoggedIn());
        assertEquals(login, UserManager.getInstance().isLogin());
        return login;
    }

    /** A new process: the session is read again from its preferences. */
    private static void restart() throws Exception {
        // The private static singleton field is set to null by reflection, so getInstance must
        // build a new one.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // userId is a separate static field; if it were left set, the old value would survive the
        // restart.
        UserSession.userId = null;
    }

    @Test
    public void signedInUserSurvivesARestart() throws Exception {
        restart();
        assertFalse(loggedIn());
        signIn();
        String userId = UserSession.userId;
        restart();
        assertTrue(loggedIn());
        assertEquals(userId, UserSession.userId);
        // Nickname and account are expected to be built from the user id that signIn produced.
        assertEquals("用户" + userId, UserSession.getInstance().nickName);
        assertEquals("u" + userId, UserSession.getInstance().account);
        assertEquals("device-1", UserSession.getInstance().deviceId);

        // save takes the raw stored text, so "not json" is what the next load has to parse.
        UserSession.getInstance().save("not json");
        restart();
        assertFalse(loggedIn());
        assertEquals("", UserSession.getInstance().nickName);
    }
}
