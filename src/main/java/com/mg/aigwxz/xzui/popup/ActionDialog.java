/*
 * A focusable PopupWindow that wraps its content's size and closes when the user touches outside
 * it.
 */
package com.mg.aigwxz.xzui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup menu window, built by MenuDialog.Builder.
 */
public class ActionDialog extends PopupWindow {

    public ActionDialog(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }
}
