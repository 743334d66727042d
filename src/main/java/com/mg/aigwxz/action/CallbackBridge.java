/*
 * Turns a LoadingView's message calls into toasts. Every path ends in toast, which picks a context
 * for the host and then shows the toast at once on the main thread or posts it there from any
 * other thread. One main-thread Handler serves all calls.
 */
package com.mg.aigwxz.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mg.aigwxz.GwxzApplication;

/**
 * Shows the messages of a {@link LoadingView} as toasts.
 */
public final class CallbackBridge {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private CallbackBridge() {
    }

    public static void showMessage(LoadingView view, Object msg) {
        toast(view, String.valueOf(msg), Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(LoadingView view, int resId) {
        Context context = contextOf(view);
        toast(view, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Always posted, even from the main thread, so the message appears no sooner than
     * delayedMillis; nothing here cancels it.
     */
    public static void showMessageDelayed(LoadingView view, Object msg, long delayedMillis) {
        HANDLER.postDelayed(() -> showMessage(view, msg), delayedMillis);
    }

    public static void showText(LoadingView view, CharSequence text) {
        toast(view, text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(LoadingView view, CharSequence text) {
        toast(view, text, Toast.LENGTH_LONG);
    }

    /**
     * Shows the toast on the main thread, with the host's own context when it is an activity or an
     * attached fragment, else the application's.
     */
    public static void toast(Object host, CharSequence text, int duration) {
        Context context = contextOf(host);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            HANDLER.post(() -> Toast.makeText(context, text, duration).show());
        }
    }

    /**
     * A detached fragment has a null context and falls back to the application, as does any host
     * that is neither a Context nor a Fragment.
     */
    private static Context contextOf(Object host) {
        if (host instanceof Context) {
            return (Context) host;
        }
        if (host instanceof Fragment && ((Fragment) host).getContext() != null) {
            return ((Fragment) host).getContext();
        }
        return GwxzApplication.getInstance();
    }
}
