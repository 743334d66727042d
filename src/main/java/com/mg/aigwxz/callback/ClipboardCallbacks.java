package com.mg.aigwxz.callback;

import java.util.List;

import ui.animation.AnimationHelper;

/**
 * {@link ClipResultCallback} 各方法的空实现。
 */
public final class ClipboardCallbacks {

    /**
     * Every method here returns at once without touching the callback, so a call never reaches the
     * ClipResultCallback.
     */
    public static void notifySelected(ClipResultCallback callback, String originalText, List shortTags, String creditCost) {
    }

    public static void notifyInput(ClipResultCallback callback, String input, String mode, String textTag) {
    }

    public static void notifyDialogAction(ClipResultCallback callback, AnimationHelper action, String input, String mode, String textTag) {
    }

    public static void notifyClose(ClipResultCallback callback) {
    }

    public static void notifyFailed(ClipResultCallback callback) {
    }
}
