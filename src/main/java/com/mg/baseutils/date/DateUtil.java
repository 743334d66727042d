/*
 * Turns a string of epoch seconds into text in a SimpleDateFormat pattern, using the device's
 * locale and time zone.
 */
package com.mg.baseutils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats timestamps given in epoch seconds.
 */
public class DateUtil {

    public static String formatTimestamp(String epochSec, String pattern) {
        // Seconds become milliseconds here, so "60" becomes 60000 ms. A non-numeric string throws
        // NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(epochSec) * 1000L));
    }
}
