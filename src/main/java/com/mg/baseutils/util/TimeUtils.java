package com.mg.baseutils.util;

import com.mg.baseutils.date.DateUtil;

/**
 * Formats times given in epoch seconds.
 */
public class TimeUtils {

    public static String formatTime(String epochSec, String pattern) {
        return DateUtil.formatTimestamp(epochSec, pattern);
    }
}
