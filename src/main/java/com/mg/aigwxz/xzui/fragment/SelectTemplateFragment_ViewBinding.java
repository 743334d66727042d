/*
 * Binds five views of SelectTemplateFragment's layout to its fields and sends clicks on the submit
 * view to onViewClicked through a debouncing listener. The submit view is held only here, so that
 * unbind can remove its listener. The constructor throws if any id is missing or has another type,
 * and unbind may run only once.
 */
package com.mg.aigwxz.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelectTemplateFragment_ViewBinding implements Unbinder {
    private SelectTemplateFragment target;

    private View submitView;

    @UiThread
    public SelectTemplateFragment_ViewBinding(final SelectTemplateFragment fragment, View source) {
        this.target = fragment;

        fragment.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
        fragment.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
        fragment.mResultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'mResultLl'", LinearLayout.class);
        fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        fragment.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);

        // No fragment field receives this view. Keeping it here is the only way unbind can reach
        // the listener, which captures the fragment.
        submitView = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTemplateFragment fragment = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (fragment== null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            fragment.mLoadingLl = null;
            fragment.mLoadingTv = null;
            fragment.mResultLl = null;
            fragment.mViewPager = null;
            fragment.magicIndicator = null;

            // The listener is removed before the reference is dropped, so the view no longer keeps
            // the fragment reachable.
            submitView.setOnClickListener(null);
            submitView = null;
        }
    }
}
