package com.mg.aigwxz.xzui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The loading dialog used while waiting for a result; cancelling it (back key) is reported to the
 * callback.
 */
public class WaitDialog extends LoadingDialog {

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public WaitDialog(@NonNull Context context, String message, DialogCallback callback) {
        super(context, message);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> {
            if (callback != null) callback.onCancel();
        });
    }
}
