/*
 * Fragment counterpart of BaseActivity. It keeps one lazily created WaitDialog tied to the host
 * activity, shows it through the activity's UI thread, and skips dismissal once the fragment is
 * destroyed. The ImmersionBar setup and the message and Handler helpers mirror the activity's,
 * delegating to CallbackBridge and HandlerHelper with this fragment. Both show and hide call
 * getActivity().runOnUiThread, so the fragment must be attached when they run.
 */
package com.mg.aigwxz.xzui;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.mg.aigwxz.action.ActivityDelegate;
import com.mg.aigwxz.action.CallbackBridge;
import com.mg.aigwxz.action.HandlerHelper;
import com.mg.aigwxz.action.LoadingView;
import com.mg.aigwxz.xzui.dialog.WaitDialog;

public class BaseFragment extends Fragment implements LoadingView, ActivityDelegate{

    protected WaitDialog waitDialog;
    /**
     * Set in onDestroy and checked only by hideLoading; the show path does not check it.
     */
    boolean destroyed;

    /**
     * Despite the name, this dismisses the WaitDialog; the fragment holds no loading dialog.
     */
    public void hideLoading() {
        if (waitDialog != null && !destroyed) {
            getActivity().runOnUiThread(() -> {
                dismissWaitDialog();
            });
        }
    }

    public void showWait(String message) {
        // An existing dialog's message is updated on the calling thread before the show is posted,
        // while a new dialog gets the message through its constructor.
        if (waitDialog != null) waitDialog.setMessage(message);
        showWaitDialog(message);
    }

    public void showWaitDialog(String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created inside the Runnable, so it is built on the UI thread. The
                // message is used here only when the dialog is first created.
                if (waitDialog == null) {
                    waitDialog = new WaitDialog(getActivity(), message, new WaitDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                waitDialog.show();
            }
        });

    }

    private void dismissWaitDialog() {
        waitDialog.dismiss();
    }

    /**
     * Uses statusBarView, which sizes the given view to the status bar, and not titleBar padding.
     */
    protected void immerseViewWithFlag(View view, boolean transStatusFont) {
        ImmersionBar.with(this)
                .statusBarView(view)
                .statusBarDarkFont(transStatusFont)
                .navigationBarDarkIcon(transStatusFont)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    protected void immerseFitView(View view) {
        applyImmersion(view, true);
    }

    /**
     * titleBar pads the view below the status bar, and transStatusFont true selects dark status
     * text and navigation icons.
     */
    protected void applyImmersion(View view, boolean transStatusFont) {
        ImmersionBar.with(this)
                .titleBar(view)
                .statusBarDarkFont(transStatusFont)
                .navigationBarDarkIcon(transStatusFont)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Afterwards hideLoading stops posting dismissals for this fragment.
        destroyed = true;
    }

    public boolean isWaitShowing() {
        // Returns false before the first showWait, because the dialog does not exist yet.
        return waitDialog != null && waitDialog.isShowing();
    }

    protected void immerseDefault() {
        // A null title bar view applies only the bar settings, with dark status text and icons.
        applyImmersion(null, true);
    }


    @Override
    public void showMessage(Object msg) {
        CallbackBridge.showMessage(this, msg);
    }

    @Override
    public void showMessageRes(int resId) {
        CallbackBridge.showMessageRes(this, resId);
    }

    @Override
    public void showMessageDelayed(Object msg, long delayedMillis) {
        CallbackBridge.showMessageDelayed(this, msg, delayedMillis);
    }

    @Override
    public void showText(CharSequence text) {
        CallbackBridge.showText(this, text);
    }

    @Override
    public void showLongText(CharSequence text) {
        CallbackBridge.showLongText(this, text);
    }

    @Override
    public boolean postAction(Runnable task) {
        // Returns whatever HandlerHelper reports about whether the task was queued.
        return HandlerHelper.postAction(this, task);
    }

    @Override
    public boolean postDelayed(Runnable task, long delayMillis) {
        return HandlerHelper.postDelayed(this, task, delayMillis);
    }

    @Override
    public boolean postAtTime(Runnable task, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, task, uptimeMillis);
    }

    @Override
    public void postTask(Runnable task) {
        HandlerHelper.postTask(this, task);
    }

    @Override
    public void removeCallbacks() {
        HandlerHelper.removeCallbacks(this);
    }

    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }
}
