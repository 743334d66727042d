package com.mg.aigwxz.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mg.aigwxz.action.CallbackBridge;

/**
 * What the {@link LoadingView} methods do: messages and data are shown as toasts on the main
 * thread.
 */
public final class LoadingViewHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private LoadingViewHelper() {
    }

    public static void showState(LoadingView view, int state) {
    }

    public static void showMessage(LoadingView view, CharSequence message) {
        toast(view, message);
    }

    public static void toast(LoadingView view, CharSequence toast) {
        CallbackBridge.toast(view, toast, Toast.LENGTH_SHORT);
    }

    public static void showDelayed(LoadingView view, Object data, long timespan) {
        HANDLER.postDelayed(() -> view.showData(data), timespan);
    }

    public static void showData(LoadingView view, Object data) {
        view.toast(String.valueOf(data));
    }
}
