package com.mg.aigwxz.manager;

import com.mg.aigwxz.utils.SPUtils;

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

    public int getRemainingTrial() {
        return (Integer) SPUtils.get("trial", KEY_REMAINING, FREE_USES);
    }

    public synchronized void consume() {
        int remaining = getRemainingTrial();
        if (remaining > 0) {
            SPUtils.put("trial", KEY_REMAINING, remaining - 1);
        }
    }
}
