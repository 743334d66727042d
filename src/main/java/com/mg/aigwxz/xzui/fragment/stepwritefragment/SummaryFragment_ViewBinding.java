/*
 * Connects SummaryFragment to its layout: the constructor looks up the two views into the
 * fragment's fields and hooks four buttons to onViewClicked, and unbind reverses all of it. Each
 * required lookup throws if its id is missing from source, and unbind works only once, since a
 * second call finds target null and throws.
 */
package com.mg.aigwxz.xzui.fragment.stepwritefragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;

public class SummaryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SummaryFragment target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View recreateView;
    private View clearView;
    private View backView;
    private View toOutlineView;

    @UiThread
    public SummaryFragment_ViewBinding(SummaryFragment target, View source) {
        this.target = target;

        View view;
        target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", ChineseNumberEditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_recreate, "method 'onViewClicked'");
        recreateView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so the request buttons do not fire twice from one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_step_2_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_step_2_to_outline, "method 'onViewClicked'");
        toOutlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SummaryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners removes the links between the fragment and its views
        // once unbound.
        target.etResult = null;
        target.tvNum = null;

        recreateView.setOnClickListener(null);
        recreateView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        backView.setOnClickListener(null);
        backView = null;
        toOutlineView.setOnClickListener(null);
        toOutlineView = null;
    }
}
