package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.u4e28lLlLI;
import androidx.annotation.u4e28lu4e28l1;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.lu4e28.ILIIu4e281u4e28;
import butterknife.lu4e28.lu4e28;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.StreamEditText;

/**
 * 描述:PPT 大纲流式输出
 */
public class PPTOutlineStreamActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private PPTOutlineStreamActivity target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View nextView;

  private View backView;

  private View regenerateView;

  @u4e28lu4e28l1
  public PPTOutlineStreamActivity_ViewBinding(PPTOutlineStreamActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @u4e28lLlLI
  public void unbind() {
    PPTOutlineStreamActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first call.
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

    // Removing the listeners drops each anonymous listener, which still captures the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    regenerateView.setOnClickListener(null);
    regenerateView = null;
  }

  @u4e28lu4e28l1
  public PPTOutlineStreamActivity_ViewBinding(PPTOutlineStreamActivity target, View source) {
    // Stored first so unbind can later find the activity and clear its fields.
    this.target = target;

    target.rl = ILIIu4e281u4e28.ILiL(source, R.ViewIds.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = ILIIu4e281u4e28.ILiL(source, R.ViewIds.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = ILIIu4e281u4e28.ILiL(source, R.ViewIds.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLl = ILIIu4e281u4e28.ILiL(source, R.ViewIds.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mLoadingTv = ILIIu4e281u4e28.ILiL(source, R.ViewIds.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mResultLl = ILIIu4e281u4e28.ILiL(source, R.ViewIds.result_ll, "field 'mResultLl'", LinearLayout.class);
    // tv_next is looked up once and serves as both the mNextTv field and a click source; the
    // description names both uses.
    View view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.tv_next, "field 'mNextTv' and method 'onViewClicked'");
    target.mNextTv = ILIIu4e281u4e28.l丨(view, R.ViewIds.tv_next, "field 'mNextTv'", TextView.class);
    nextView = view;
    // All three clickable views share target.onViewClicked, so the activity must tell them apart
    // by the view passed in.
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        // Uses the captured constructor parameter, not this.target, which unbind nulls; unbind
        // also removes this listener.
        target.onViewClicked(p0);
      }
    });
    target.mResultMarkdownLl = ILIIu4e281u4e28.ILiL(source, R.ViewIds.result_markdown_ll, "field 'mResultMarkdownLl'", LinearLayout.class);
    target.mResultTv = ILIIu4e281u4e28.ILiL(source, R.ViewIds.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    target.mNestedScrollView = ILIIu4e281u4e28.ILiL(source, R.ViewIds.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mToastTv = ILIIu4e281u4e28.ILiL(source, R.ViewIds.toast_tv, "field 'mToastTv'", TextView.class);
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.tv_regenerate, "method 'onViewClicked'");
    regenerateView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
