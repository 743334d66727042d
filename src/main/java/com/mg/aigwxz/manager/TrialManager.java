package com.mg.aigwxz.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.mg.aigwxz.GwxzApplication;

/**
 * Free uses left to a user who is not a member, kept in SharedPreferences. Each use lowers the
 * count; nothing raises it again.
 */
public class TrialManager {
    static final int FREE_USES = 3;
    private static final String KEY_REMAINING = "remaining";
    private static final TrialManager INSTANCE = new TrialManager();

    public static TrialManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GwxzApplication.getInstance().getSharedPreferences("trial", Context.MODE_PRIVATE);
    }

    public int getRemainingTrial() {
        return prefs().getInt(KEY_REMAINING, FREE_USES);
    }

    public synchronized void consume() {
        int remaining = getRemainingTrial();
        if (remaining > 0) {
            prefs().edit().putInt(KEY_REMAINING, remaining - 1).apply();
        }
    }
}
