/*
 * Shows a loading layout with a message that can be changed; showLoading and dismissLoading only
 * call show and dismiss.
 */
package com.mg.aigwxz.xzui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.mg.aigwxz.R;

/**
 * A spinner with a message.
 */
public class LoadingDialog extends AppCompatDialog {
    private final TextView messageTv;

    public LoadingDialog(@NonNull Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_loading);
        // Looked up after setContentView, which must run first or findViewById finds nothing.
        messageTv = findViewById(R.id.loading_msg_tv);
        setMessage(message);
    }

    /**
     * Can be called while the dialog is showing; the text changes in place, which is how
     * LoadingDialog2 shows progress.
     */
    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void showLoading() {
        show();
    }

    public void dismissLoading() {
        dismiss();
    }
}
