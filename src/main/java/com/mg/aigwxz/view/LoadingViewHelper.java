package com.mg.aigwxz.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mg.aigwxz.GwxzApplication;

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
        Context context = view instanceof Context ? (Context) view
                : view instanceof Fragment && ((Fragment) view).getContext() != null ? ((Fragment) view).getContext()
                : GwxzApplication.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(() -> Toast.makeText(context, toast, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showDelayed(LoadingView view, Object data, long timespan) {
        HANDLER.postDelayed(() -> view.showData(data), timespan);
    }

    public static void showData(LoadingView view, Object data) {
        view.toast(String.valueOf(data));
    }
}
