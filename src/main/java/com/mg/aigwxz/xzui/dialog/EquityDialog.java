/*
 * Shows the member-rights text from equity_content in a MessageDialog whose single "知道了" button
 * dismisses it.
 */
package com.mg.aigwxz.xzui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The member's rights.
 */
public class EquityDialog extends MessageDialog {

    public EquityDialog(@NonNull Context context) {
        super(context);
        setTitle("我的权益");
        setMessage(context.getString(com.mg.aigwxz.R.string.equity_content));
        // Passing zeros keeps the button's default text colour and background.
        setButton("知道了", 0, 0, v -> dismiss());
    }
}
