/*
 * Shows or hides the soft keyboard for a view or an activity's focused view. None of the methods
 * read their delegate argument, so callers may pass null, as onAttachActivity does.
 */
package com.mg.aigwxz.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard handling behind the delegate interfaces: attaching a view hides the soft keyboard from
 * it, detaching hands the keyboard back to it.
 */
public final class ViewDelegates {

    private ViewDelegates() {
    }

    public static void onAttachView(LoadingView delegate, View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view not yet attached has no window token, and the hide call then has no effect.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void onDetachView(LoadingView delegate, View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput opens the keyboard only for the view
            // that holds input focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void onAttachActivity(ActivityDelegate delegate, Activity activity) {
        // Only the focused view can own the keyboard, so with no focus there is nothing to hide.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            onAttachView(null, focus);
        }
    }

    public static void onViewReady(ImmersiveLoadingView delegate, View view) {
    }
}
