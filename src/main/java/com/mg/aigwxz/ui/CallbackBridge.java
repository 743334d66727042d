package com.mg.aigwxz.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mg.aigwxz.GwxzApplication;

import applog.core.util.Logger;

/**
 * What the {@link LoadingView} methods do: texts are shown as toasts on the main thread, codes and
 * ticks are logged.
 */
public final class CallbackBridge {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private CallbackBridge() {
    }

    public static void onMessage(LoadingView view, Object bean) {
        onText(view, String.valueOf(bean));
    }

    public static void onCode(LoadingView view, int code) {
        Logger.log("code: " + code);
    }

    public static void onText(LoadingView view, CharSequence html) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(GwxzApplication.getInstance(), html, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(() -> Toast.makeText(GwxzApplication.getInstance(), html, Toast.LENGTH_SHORT).show());
        }
    }

    public static void onTextDelta(LoadingView view, CharSequence delta) {
        onText(view, delta);
    }

    public static void onTick(LoadingView view, Object bean, long count) {
        Logger.log("tick " + count + ": " + bean);
    }
}
