/*
 * Extends BaseActivity so that showWait and hideWait drive a progress-style LoadingDialog2 and not
 * the parent's WaitDialog; the message passed to showWait is ignored. The four immersion calls are
 * forwarded to ImmersionHelper with this activity as the context.
 */
package com.mg.aigwxz.xzui;

import android.app.Activity;
import android.view.View;

import com.mg.aigwxz.action.ImmersionHelper;
import com.mg.aigwxz.action.ImmersiveLoadingView;
import com.mg.aigwxz.xzui.dialog.LoadingDialog2;

abstract public class BaseAILoadActivity extends BaseActivity implements ImmersiveLoadingView {

    protected LoadingDialog2 loadingDialog2;


    /**
     * One dialog per activity is reused, and its progress goes back to 0 on every show, so a
     * reopened dialog does not keep the previous value.
     */
    private void showLoadingDialog2() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog2(this);
        }
        loadingDialog2.setProgress(0);
        loadingDialog2.show();
    }

    @Override
    public void showWait(String message) {
        runOnUiThread(() -> {
            showLoadingDialog2();
        });
    }

    @Override
    public void hideWait() {
        // If showWait never ran there is nothing to dismiss. The null check happens on the calling
        // thread, and the dismiss runs on the UI thread.
        if (loadingDialog2 != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog2.dismiss();
                }
            });
        }
    }


    @Override
    public void immerseWithView(View view) {
        ImmersionHelper.immerseView(this, view);
    }

    @Override
    public void immerseViewFit(View view) {
        ImmersionHelper.immerseViewFit(this, view);
    }

    @Override
    public void immerseActivity(Activity activity) {
        ImmersionHelper.immerseActivity(this, activity);
    }

    @Override
    public void immerseTitle(View view) {
        ImmersionHelper.immerseTitle(this, view);
    }
}
