/*
 * Each call builds a fresh ImmersionBar configuration and applies it with init, which comes last.
 * immerseView, immerseViewFit and immerseTitle cast the view to Activity and throw
 * ClassCastException for any other host. immerseActivity uses its activity argument instead and
 * does not read the view.
 */
package com.mg.aigwxz.action;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Applies ImmersionBar for an {@link ImmersiveLoadingView} that is an Activity.
 */
public final class ImmersionHelper {

    private ImmersionHelper() {
    }

    public static void immerseView(ImmersiveLoadingView view, View target) {
        ImmersionBar.with((Activity) view).statusBarView(target).init();
    }

    public static void immerseViewFit(ImmersiveLoadingView view, View target) {
        ImmersionBar.with((Activity) view).titleBar(target).statusBarDarkFont(true).init();
    }

    public static void immerseActivity(ImmersiveLoadingView view, Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init();
    }

    public static void immerseTitle(ImmersiveLoadingView view, View target) {
        ImmersionBar.with((Activity) view).titleBarMarginTop(target).init();
    }
}
