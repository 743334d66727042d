/*
 * Binds the views of the PPT outline streaming screen into the activity's fields. Clicks on the
 * next, back and regenerate views go to the activity's onViewClicked method. The constructor finds
 * each view by id and casts it to the field's type. It also keeps the three clickable views so
 * unbind can detach their listeners. unbind then nulls every field it set, and it may run only
 * once per binding.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.StreamEditText;

/**
 * 描述:PPT 大纲流式输出
 */
public class PPTOutlineStreamActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private PPTOutlineStreamActivity target;

  /**
   * Kept only so unbind can remove the click listener; the two view fields below exist for the
   * same reason.
   */
  private View nextView;

  private View backView;

  private View regenerateView;

  @UiThread
  public PPTOutlineStreamActivity_ViewBinding(PPTOutlineStreamActivity target) {
    // Searches the window's decor view, so every required id must already be in the content the
    // activity has set; a missing one makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    PPTOutlineStreamActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mLoadingLl = null;
    target.mLoadingTv = null;
    target.mResultLl = null;
    target.mNextTv = null;
    target.mResultMarkdownLl = null;
    target.mResultTv = null;
    target.mNestedScrollView = null;
    target.mToastTv = null;

    // Detaching the listeners stops later clicks from calling into an activity that has already
    // let go of its views.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    regenerateView.setOnClickListener(null);
    regenerateView = null;
  }

  @UiThread
  public PPTOutlineStreamActivity_ViewBinding(PPTOutlineStreamActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mResultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'mResultLl'", LinearLayout.class);
    // The next view is both a field and a click source. It is found once as a plain View, cast for
    // mNextTv and kept in nextView for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onViewClicked'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    nextView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mResultMarkdownLl = Utils.findRequiredViewAsType(source, R.id.result_markdown_ll, "field 'mResultMarkdownLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mToastTv = Utils.findRequiredViewAsType(source, R.id.toast_tv, "field 'mToastTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regenerate, "method 'onViewClicked'");
    regenerateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
