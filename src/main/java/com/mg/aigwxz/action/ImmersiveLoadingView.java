package com.mg.aigwxz.action;

import android.app.Activity;
import android.view.View;

/**
 * A screen with a loading indicator that lays its content under the status bar.
 */
public interface ImmersiveLoadingView {

    void showWait(String message);

    void hideWait();

    void immerseWithView(View view);

    void immerseViewFit(View view);

    void immerseActivity(Activity activity);

    void immerseTitle(View view);
}
