package com.mg.aigwxz.utils;

import applog.core.util.Logger;

/**
 * Stand-in for the Umeng analytics service, which is not part of this build: events are written
 * to the log.
 */
public class UmengUtil {
    public static void useEvent(String eventId, String label) {
        Logger.log("event " + eventId + ": " + label);
    }
}
