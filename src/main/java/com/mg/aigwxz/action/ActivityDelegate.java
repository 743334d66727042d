package com.mg.aigwxz.action;

import android.os.Handler;

/**
 * Runs tasks on the main thread for a screen.
 */
public interface ActivityDelegate {

    boolean postAction(Runnable task);

    boolean postDelayed(Runnable task, long delayMillis);

    boolean postAtTime(Runnable task, long uptimeMillis);

    void postTask(Runnable task);

    void removeCallbacks();

    Handler getHandler();
}
