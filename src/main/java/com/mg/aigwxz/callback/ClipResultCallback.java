/*
 * Callback for clipboard text flows whose default methods forward each event, with the callback
 * itself as the first argument, to the same-named notify method in ClipboardCallbacks, where the
 * bodies are empty.
 */
package com.mg.aigwxz.callback;

import java.util.List;

import okhttp3.sse.EventSource;

public interface ClipResultCallback {
    default void onFailed() {
        ClipboardCallbacks.notifyFailed(this);
    }

    default void onSelected(String originalText, List<String> illegalTexts, String message) {
        ClipboardCallbacks.notifySelected(this, originalText, illegalTexts, message);
    }

    default void onInput(String input, String mode, String textTag) {
        ClipboardCallbacks.notifyInput(this, input, mode, textTag);
    }

    default void onDialogAction(EventSource eventSource, String input, String mode, String data) {
        ClipboardCallbacks.notifyDialogAction(this, eventSource, input, mode, data);
    }

    /**
     * The only abstract method, so every implementer must supply at least the close handling.
     */
    void onClose();
}
