/*
 * Builds and shows the chat menu popup. The Builder constructor inflates dialog_chat_menu into an
 * ActionDialog with an opaque white background. addButton binds a view id in that layout to a
 * listener. setStyle and setGravity adjust the popup, and showAt drops it below an anchor. Gravity
 * is read only in showAt, so setGravity must come before it to take effect.
 */
package com.mg.aigwxz.xzui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.mg.aigwxz.R;

/**
 * The message menu (delete, copy, clear all, collect) shown as a popup at a view.
 */
public class MenuDialog {

    public interface OnButtonClickListener {
        void onClick(ActionDialog dialog, View view);
    }

    public static class Builder {
        private final ActionDialog dialog;
        /**
         * START by default: the popup's start edge lines up with the anchor's start edge.
         */
        private int gravity = Gravity.START;

        public Builder(Context context) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_menu, null);
            dialog = new ActionDialog(contentView);
            dialog.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        }

        public Builder setStyle(int animationStyle) {
            dialog.setAnimationStyle(animationStyle);
            return this;
        }

        public Builder addButton(int id, OnButtonClickListener listener) {
            // The id must exist in dialog_chat_menu; otherwise findViewById returns null and this
            // line throws. A click does not close the popup by itself; the listener receives the
            // dialog so it can.
            dialog.getContentView().findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void showAt(View anchor) {
            dialog.showAsDropDown(anchor, 0, 0, gravity);
        }
    }
}
