/*
 * Runs one CountDownTimer per key, all with the same length and tick interval. Running timers are
 * kept in a map so that a restart or cancelAll can stop them.
 */
package com.mg.aigwxz.utils;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one countdown per key; starting a key again restarts its countdown.
 */
public class CountdownTimerWrapper {
    private final long millisInFuture;
    private final long interval;
    private final Map<String, CountDownTimer> timers = new HashMap<>();

    public CountdownTimerWrapper(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void startTimer(CountdownListener listener, String key) {
        // Removing and cancelling the old timer first keeps at most one countdown per key; the old
        // listener gets no further ticks and no end call.
        CountDownTimer running = timers.remove(key);
        if (running != null) {
            running.cancel();
        }
        CountDownTimer timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // A finished timer takes itself out of the map, so cancelAll does not cancel it
                // again.
                timers.remove(key);
                listener.onCountdownEnd();
            }
        };
        timers.put(key, timer);
        timer.start();
    }

    public void cancelAll() {
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        // Clearing the map after cancelling lets every key start fresh.
        timers.clear();
    }

    public interface CountdownListener {
        void onCountdownEnd();

        void onProgress(long millisUntilFinished);
    }
}
