package com.mg.aigwxz.xzui.dialog;

import android.content.Context;

/**
 * Holds DialogBuilder, the same builder as BottomDialog.Builder under the name some screens use.
 */
public class DialogWindow {

    public static class DialogBuilder<B extends DialogBuilder<?>> extends BottomDialog.Builder<B> {
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
