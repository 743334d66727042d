// Stand-in for EasyFloat (not served by any registry).
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

/** Floats views over an activity's content; each float is shown and hidden by its tag. */
public class EasyFloat {
    private static final Map<String, View> FLOATS = new HashMap<>();

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void show(String tag) {
        View view = FLOATS.get(tag);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(String tag) {
        View view = FLOATS.get(tag);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private OnInvokeView invokeView;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private String tag;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** The side the float stays anchored to when its size changes. */
        public Builder setLayoutChangedGravity(int gravity) {
            // Here the horizontal part replaces the float's own horizontal gravity, so it also
            // moves where the float first appears; in EasyFloat it only sets the side kept when
            // the float's size changes.
            this.gravity = (this.gravity & Gravity.VERTICAL_GRAVITY_MASK) | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
            return this;
        }

        /** These floats are not dragged, so they always stay on the side their gravity gives. */
        public Builder setSidePattern(SidePattern sidePattern) {
            // The pattern is ignored here; in EasyFloat it picks the edge a dragged float settles
            // on after release.
            return this;
        }

        /** Adds the float over the activity's content, replacing an earlier float with the same tag. */
        public void show() {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // A float under an existing tag is replaced here, whereas EasyFloat refuses to create
            // a second float with a tag already in use.
            View old = FLOATS.remove(tag);
            if (old != null && old.getParent() instanceof ViewGroup) {
                ((ViewGroup) old.getParent()).removeView(old);
            }
            View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    view.getLayoutParams().width, view.getLayoutParams().height, gravity);
            boolean end = (Gravity.getAbsoluteGravity(gravity, content.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
            if (end) {
                params.rightMargin = offsetX;
            } else {
                params.leftMargin = offsetX;
            }
            params.topMargin = offsetY;
            content.addView(view, params);
            FLOATS.put(tag, view);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
        }
    }
}
