/*
 * Base for the app's activities. onCreate sets the subclass layout, binds views with ButterKnife,
 * makes the status bar transparent, locks portrait unless a subclass overrides that, and then runs
 * initView and wires the optional back button. Two dialogs are created lazily and can be shown or
 * hidden from any thread through runOnUiThread: a progress LoadingDialog2
 * (showLoading/hideLoading) and a message WaitDialog (showWait/hideWait). The immersion helpers
 * configure ImmersionBar, and the message and Handler methods delegate to CallbackBridge and
 * HandlerHelper, keyed by this activity.
 */
package com.mg.aigwxz.xzui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.mg.aigwxz.R;
import com.mg.aigwxz.action.ActivityDelegate;
import com.mg.aigwxz.action.CallbackBridge;
import com.mg.aigwxz.action.HandlerHelper;
import com.mg.aigwxz.action.LoadingView;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.dialog.LoadingDialog2;
import com.mg.aigwxz.xzui.dialog.WaitDialog;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements LoadingView, ActivityDelegate{

    /**ButterKnife 绑定*/
    private Unbinder unbinder = null;

    /**
     * Created on the first showLoading and reused after that; hideLoading does nothing while it is
     * null.
     */
    protected LoadingDialog2 loadingDialog;
    /**
     * Created on the first showWait with that message; later calls only replace the message.
     */
    protected WaitDialog waitDialog;
    /**
     * Holds the last text passed to setTitleText, even when the layout has no title view.
     */
    protected  String title="";

    /**
     * Called from onCreate after the layout is set and views are bound, so ButterKnife fields are
     * ready here.
     */
    protected abstract void initView();

    /**
     * The layout resource used in onCreate; it must contain every view that ButterKnife binds.
     */
    protected abstract int getLayoutId();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        // Binding must follow setContentView, since before that there are no views to find. The
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        Utils.setStatusBarFullTransparent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 浅色状态栏图标，布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Subclasses return false from isPortraitOnly to allow rotation.
        if(isPortraitOnly()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs last, so initView sees the finished window setup.
        init();
    }

    protected void setTitleText(String title){
        this.title = title;
        // m_title_tv is optional; layouts without it only store the title.
        TextView titleTV = findViewById(R.id.m_title_tv);
        if(titleTV!=null)titleTV.setText(title);
    }
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // Resetting to 0 stops a reused dialog from showing the last progress value.
        loadingDialog.setProgress(0);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Only reached through hideLoading, which checks that loadingDialog is not null.
        loadingDialog.dismiss();
    }

    public void showLoading() {
        runOnUiThread(() -> {
            showLoadingDialog();
        });
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            runOnUiThread(() -> {
                dismissLoadingDialog();
            });
        }
    }

    private void showWaitDialog(String message) {
        if (waitDialog == null) {
            // The confirm and cancel callbacks are empty.
            waitDialog = new WaitDialog(this, message, new WaitDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // A reused dialog keeps its old message unless it is replaced here.
            waitDialog.setMessage(message);
        }
        waitDialog.show();
    }

    private void dismissWaitDialog() {
        waitDialog.dismiss();
    }

    public void showWait(String message) {
        runOnUiThread(() -> {
            showWaitDialog(message);
        });
    }

    public void hideWait() {
        if (waitDialog != null) {
            runOnUiThread(() -> {
                dismissWaitDialog();
            });
        }
    }

    private void init() {
        initView();
        // Runs after initView; it is protected, so a subclass can override it to wire its own back
        // handling.
        setupBackButton();
    }

    protected void setupBackButton() {
        // m_back_iv is optional; without it no click handler is set.
        View backView = findViewById(R.id.m_back_iv);
        if (backView != null) {
            backView.setOnClickListener(v -> onBackClicked(v));
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    protected boolean isPortraitOnly() {
        return true;
    }

    protected void immerseView(View view){
        // Passing false selects light status bar text and navigation icons.
        immerseViewWithFlag(view, false);
    }

    protected void immerseDefault() {
        // A null title bar view applies only the bar settings, with dark status text and icons.
        applyImmersion(null, true);
    }

    protected void immerseFitView(View view) {
        applyImmersion(view, true);
    }
    /**
     * titleBar pads the given view below the status bar. transStatusFont true selects dark status
     * text and navigation icons, and the keyboard settings make the window resize for the soft
     * keyboard.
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

    /**
     * Unlike applyImmersion, this uses statusBarView, which sizes the given view to the status bar
     * height and does not pad a title bar.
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

    /**
     * The third flag only switches keyboard handling on or off; navigation icon darkness still
     * follows transStatusFont.
     */
    protected void applyImmersionWithBar(View view, boolean transStatusFont, boolean transNavBar) {
        ImmersionBar.with(this)
                .titleBar(view)
                .statusBarDarkFont(transStatusFont)
                .navigationBarDarkIcon(transStatusFont)
                .keyboardEnable(transNavBar)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set in onCreate and is released here after the superclass teardown.
        unbinder.unbind();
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
    public boolean postDelayed(Runnable task ,long delayMillis) {
        return HandlerHelper.postDelayed(this, task , delayMillis);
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
