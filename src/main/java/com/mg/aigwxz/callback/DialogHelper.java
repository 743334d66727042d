/*
 * Static hooks that take a DialogListener plus titles, messages, data strings or lists for
 * messages, hints, lists, load results and failures; each returns without acting.
 */
package com.mg.aigwxz.callback;

import java.util.List;

/**
 * {@link DialogListener} 各方法的空实现。
 */
public final class DialogHelper {

    public static void showMessage(DialogListener dialog, String title, String message) {
    }

    public static void showHint(DialogListener dialog, String message) {
    }

    /**
     * The list parameters are raw List, so lists of any element type are accepted.
     */
    public static void showList(DialogListener dialog, String title, List contents) {
    }

    public static void onListLoaded(DialogListener dialog, String data, List list) {
    }

    public static void onResult(DialogListener dialog, String data, String message) {
    }

    public static void onFailed(DialogListener dialog, String message) {
    }
}
