package com.mg.aigwxz.ui;

import android.widget.Toast;

import applog.core.util.Logger;

/**
 * What the {@link LoadingView} methods do: texts are shown as toasts on the main thread, codes and
 * ticks are logged.
 */
public final class CallbackBridge {

    private CallbackBridge() {
    }

    public static void onMessage(LoadingView view, Object bean) {
        onText(view, String.valueOf(bean));
    }

    public static void onCode(LoadingView view, int code) {
        Logger.log("code: " + code);
    }

    public static void onText(LoadingView view, CharSequence html) {
        com.mg.aigwxz.action.CallbackBridge.toast(view, html, Toast.LENGTH_SHORT);
    }

    public static void onTextDelta(LoadingView view, CharSequence delta) {
        onText(view, delta);
    }

    public static void onTick(LoadingView view, Object bean, long count) {
        Logger.log("tick " + count + ": " + bean);
    }
}
