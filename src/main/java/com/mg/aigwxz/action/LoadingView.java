/*
 * Three default methods only forward: showToast to showLongText, showToastRes to showMessageRes
 * and showLoading to showWait, so an implementer supplies just the six abstract ones.
 */
package com.mg.aigwxz.action;

/**
 * Messages a screen shows to the user.
 */
public interface LoadingView {

    void showMessage(Object msg);

    void showMessageRes(int resId);

    void showMessageDelayed(Object msg, long delayedMillis);

    void showText(CharSequence text);

    void showLongText(CharSequence text);

    void showWait(String message);

    default void showToast(CharSequence text) {
        showLongText(text);
    }

    default void showToastRes(int resId) {
        showMessageRes(resId);
    }

    default void showLoading(String message) {
        showWait(message);
    }
}
