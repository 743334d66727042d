/*
 * Builds a dialog from dialog_message with a title, a message and one button; until setButton is
 * called, the button just dismisses.
 */
package com.mg.aigwxz.xzui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.mg.aigwxz.R;

/**
 * A title, a message and one button.
 */
public class MessageDialog extends AppCompatDialog {
    private final TextView titleTv;
    private final TextView messageTv;
    private final TextView buttonTv;

    public MessageDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        titleTv = findViewById(R.id.dialog_title_tv);
        messageTv = findViewById(R.id.dialog_message_tv);
        buttonTv = findViewById(R.id.dialog_button_tv);
        buttonTv.setOnClickListener(v -> dismiss());
    }

    /**
     * This overloads, rather than overrides, Dialog.setTitle(CharSequence): a String argument
     * fills the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * Same as setMessage.
     */
    public void setContent(String content) {
        setMessage(content);
    }

    /**
     * A text colour or background resource of 0 keeps the default.
     */
    public void setButton(String text, int textColor, int backgroundRes, View.OnClickListener listener) {
        buttonTv.setText(text);
        // textColor is a colour value, not a resource id, so fully transparent black (0) cannot be
        // set through it.
        if (textColor != 0) buttonTv.setTextColor(textColor);
        if (backgroundRes != 0) buttonTv.setBackgroundResource(backgroundRes);
        // The new listener replaces the default dismiss, so a listener that should close the
        // dialog must call dismiss itself, as EquityDialog does.
        buttonTv.setOnClickListener(listener);
    }
}
