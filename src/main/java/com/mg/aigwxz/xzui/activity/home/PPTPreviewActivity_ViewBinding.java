/*
 * Binds the views of the PPT preview screen into the activity's fields. Clicks on seven views
 * (collect, back, switch, export, download, submit and editor) all go to the activity's single
 * onViewClicked method, which must tell them apart by view id. The two-argument constructor finds
 * each required id in the given root and casts it to the field's type. It stores each clickable
 * view so unbind can remove its listener. unbind clears the target reference first, then every
 * bound field and listener, and refuses a second call.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;

/**
 * 描述:预览
 */
public class PPTPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard against unbinding twice.
   */
  private PPTPreviewActivity target;

  /**
   * The seven view fields exist so unbind can later clear their click listeners; of these views,
   * only the collect view also fills an activity field.
   */
  private View collectView;

  private View backView;

  private View switchView;

  private View exportView;

  private View downloadView;

  private View submitView;

  private View editorView;

  @UiThread
  public PPTPreviewActivity_ViewBinding(PPTPreviewActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    PPTPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a failure partway through still leaves the binding
    // marked as cleared.
    this.target = null;

    target.llAll = null;
    target.rl = null;
    target.ivStep = null;
    target.tvTitle = null;
    target.mLoadingLl = null;
    target.mLoadingTv = null;
    target.mResultLl = null;
    target.mBottomLL = null;
    target.mBottomLL2 = null;
    target.mCollectTv = null;

    // Removing each listener matters because a view that outlives the binding would otherwise
    // still call into the activity.
    collectView.setOnClickListener(null);
    collectView = null;
    backView.setOnClickListener(null);
    backView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    exportView.setOnClickListener(null);
    exportView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    editorView.setOnClickListener(null);
    editorView = null;
  }

  @UiThread
  public PPTPreviewActivity_ViewBinding(PPTPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is absent or the
    // view has another type. Layout mismatches therefore fail at bind time instead of later.
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'mResultLl'", LinearLayout.class);
    target.mBottomLL = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLL'", LinearLayout.class);
    target.mBottomLL2 = Utils.findRequiredViewAsType(source, R.id.bottom_ll2, "field 'mBottomLL2'", LinearLayout.class);
    // The collect view is both a field and a click source. It is found once, cast for mCollectTv
    // and kept in collectView for unbind.
    View view = Utils.findRequiredView(source, R.id.collect_tv, "field 'mCollectTv' and method 'onViewClicked'");
    target.mCollectTv = Utils.castView(view, R.id.collect_tv, "field 'mCollectTv'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining six views are bound only for clicks and get no activity field. All of them
    // route to the same onViewClicked, so the activity has to branch on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_tv, "method 'onViewClicked'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.export_tv, "method 'onViewClicked'");
    exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_tv, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editor_tv, "method 'onViewClicked'");
    editorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
