/*
 * A loading dialog that starts at "加载中..." and rewrites its message as a percentage.
 */
package com.mg.aigwxz.xzui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The loading dialog with a percentage.
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(@NonNull Context context) {
        super(context, "加载中...");
        setCanceledOnTouchOutside(false);
    }

    public void setProgress(int progress) {
        // Example: 45 shows "加载中 45%"; the number is shown as given.
        setMessage("加载中 " + progress + "%");
    }
}
