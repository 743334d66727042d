/*
 * Wraps an AppCompatDialog in a fluent Builder. Content, cancel flags and click listeners are
 * applied to the dialog as soon as they are set, while gravity, width and animation are only
 * stored and written to the window when show runs. The self-typed parameter B lets subclasses such
 * as DialogWindow.DialogBuilder keep their own type through chained calls. setContentView must
 * come before findViewById or any listener setter, since those read the inflated view.
 */
package com.mg.aigwxz.xzui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog whose content, position, width and animation are set through its Builder.
 */
public class BottomDialog extends AppCompatDialog {

    /**
     * A click callback that also receives the dialog, so the handler can dismiss it.
     */
    public interface OnClickListener {
        void onClick(BottomDialog dialog, View view);
    }

    public BottomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Each unchecked cast of this to B holds as long as a subclass declares itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final Context context;
        private final BottomDialog dialog;
        private View contentView;
        /**
         * Defaults are centred and full width; the height is always wrap_content.
         */
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private int animStyle = -1;

        public Builder(Context context) {
            this.context = context;
            dialog = new BottomDialog(context);
        }

        public B setContentView(int layoutId) {
            // Inflating against a throwaway FrameLayout without attaching to it lets the layout's
            // root keep its own layout_width and layout_height as layout params.
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            dialog.setContentView(contentView);
            return (B) this;
        }

        public B setLayout(int layoutId) {
            return setContentView(layoutId);
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        /**
         * -1 keeps the window's default animation.
         */
        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public B setOnClickListener(int id, OnClickListener listener) {
            // The view is looked up now, so the id must exist in the content layout; a missing id
            // makes findViewById return null and this line throw.
            findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return (B) this;
        }

        public B setOnClickListeners(View.OnClickListener listener, int... ids) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(listener);
            }
            return (B) this;
        }

        /**
         * The generic return type lets callers assign the result to any View subtype without a
         * cast; a wrong type fails at the assignment with ClassCastException.
         */
        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        /**
         * Window settings are applied only here, just before showing, so setter calls made after
         * show take effect on the next show.
         */
        public void show() {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (animStyle != -1) {
                    window.setWindowAnimations(animStyle);
                }
            }
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }
    }
}
