/*
 * Static targets that take a ClipResultCallback first and the event's arguments after; four of
 * them are reached from that interface's default methods, and every body returns without acting.
 */
package com.mg.aigwxz.callback;

import java.util.List;

import okhttp3.sse.EventSource;

/**
 * {@link ClipResultCallback} 各方法的空实现。
 */
public final class ClipboardCallbacks {

    public static void notifySelected(ClipResultCallback callback, String originalText, List illegalTexts, String message) {
    }

    public static void notifyInput(ClipResultCallback callback, String input, String mode, String textTag) {
    }

    /**
     * Has the same parameters as notifyInput, but no ClipResultCallback default calls it.
     */
    public static void notifyError(ClipResultCallback callback, String input, String mode, String textTag) {
    }

    public static void notifyDialogAction(ClipResultCallback callback, EventSource eventSource, String input, String mode, String data) {
    }

    /**
     * Likewise not reached from the interface, whose onClose is abstract.
     */
    public static void notifyClose(ClipResultCallback callback) {
    }

    public static void notifyFailed(ClipResultCallback callback) {
    }
}
