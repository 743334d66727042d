/*
 * Binds the four views of PPTWebViewFragment's layout to its fields: a loading container, a
 * WebView, a progress wheel and a toast text. No click handling is attached. The constructor
 * throws if any id is missing or has another type, and unbind clears the fields once.
 */
package com.mg.aigwxz.xzui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.ProgressWheel;

public class PPTWebViewFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, where null marks the bindings as cleared.
     */
    private PPTWebViewFragment target;

    @UiThread
    public PPTWebViewFragment_ViewBinding(PPTWebViewFragment fragment, View source) {
        this.target = fragment;

        fragment.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
        fragment.wv = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'wv'", WebView.class);
        fragment.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
        fragment.mToastTv = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'mToastTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PPTWebViewFragment fragment = this.target;
        if (fragment == null) {
            // A second unbind throws here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragment.loadingLayout = null;
            fragment.wv = null;
            fragment.mProgressWheel = null;
            fragment.mToastTv = null;
        }
    }
}
