package com.mg.aigwxz.core;

import com.mg.aigwxz.manager.TrialManager;

/**
 * Uses left on the user's account, as {@link TrialManager} counts them.
 */
public class ChargeCounter {
    private static final ChargeCounter INSTANCE = new ChargeCounter();

    public static ChargeCounter getInstance() {
        return INSTANCE;
    }

    public int getRemainCount() {
        return TrialManager.getInstance().getRemainingTrial();
    }
}
