// Stand-in for dmcBig MediaPicker's duration formatting (not served by any registry).
package com.dmcbig.mediapicker.utils;

import java.util.Locale;

public class DurationUtils {

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
