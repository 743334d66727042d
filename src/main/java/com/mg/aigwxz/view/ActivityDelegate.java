package com.mg.aigwxz.view;

/**
 * Drops the tasks a screen has posted.
 */
public interface ActivityDelegate {

    void removeCallbacks();

    default void clearCallbacks() {
        removeCallbacks();
    }
}
