/*
 * Every post goes through postAtTime on one shared main-thread Handler, with the delegate as the
 * message token.
 */
package com.mg.aigwxz.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts the tasks of an {@link ActivityDelegate} to the main thread, tagged with the delegate so
 * that removeCallbacks drops only its own tasks.
 */
public final class HandlerHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HandlerHelper() {
    }

    public static boolean postAction(ActivityDelegate delegate, Runnable task) {
        return postDelayed(delegate, task, 0);
    }

    public static boolean postDelayed(ActivityDelegate delegate, Runnable task, long delayMillis) {
        // The delay becomes an absolute uptime, and a negative delay is clamped to 0, so
        // postDelayed(d, t, -50) runs as soon as possible.
        return postAtTime(delegate, task, SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }

    public static boolean postAtTime(ActivityDelegate delegate, Runnable task, long uptimeMillis) {
        // Returns false if the main looper is exiting; the delegate token is what removeCallbacks
        // later matches.
        return HANDLER.postAtTime(task, delegate, uptimeMillis);
    }

    public static void postTask(ActivityDelegate delegate, Runnable task) {
        postAction(delegate, task);
    }

    public static void removeCallbacks(ActivityDelegate delegate) {
        HANDLER.removeCallbacksAndMessages(delegate);
    }

    public static Handler getHandler(ActivityDelegate delegate) {
        return HANDLER;
    }
}
