package com.mg.aigwxz.xzui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.StreamEditText;

public class FlowResultShowActivity_ViewBinding implements Unbinder {
  private FlowResultShowActivity target;

  private View tvSaveView;

  private View ivBackView;

  private View mRightTvView;

  private View tvExportView;

  private View linCopyView;

  private View mPptView;

  @UiThread
  public FlowResultShowActivity_ViewBinding(FlowResultShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowResultShowActivity_ViewBinding(final FlowResultShowActivity target, View source) {
    this.target = target;

    View view;
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_copy, "field 'linCopy' and method 'onViewClicked'");
    target.linCopy = Utils.castView(view, R.id.m_copy, "field 'linCopy'", LinearLayout.class);
    linCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.export_tv, "field 'tvExport' and method 'onViewClicked'");
    target.tvExport = Utils.castView(view, R.id.export_tv, "field 'tvExport'", TextView.class);
    tvExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.save_tv, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    mRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mResultComparingLl = Utils.findRequiredViewAsType(source, R.id.result_comparing_ll, "field 'mResultComparingLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_ppt, "field 'mPpt' and method 'onViewClicked'");
    target.mPpt = Utils.castView(view, R.id.m_ppt, "field 'mPpt'", LinearLayout.class);
    mPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    FlowResultShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.mCompareTv = null;
    target.linCopy = null;
    target.ivGif = null;
    target.tvExport = null;
    target.tvSave = null;
    target.mRightTv = null;
    target.mResultComparingLl = null;
    target.mResultTv = null;
    target.mOriginalityTv = null;
    target.mSizeTv = null;
    target.mPpt = null;
    target.mNestedScrollView = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    mRightTvView.setOnClickListener(null);
    mRightTvView = null;
    tvExportView.setOnClickListener(null);
    tvExportView = null;
    linCopyView.setOnClickListener(null);
    linCopyView = null;
    mPptView.setOnClickListener(null);
    mPptView = null;
  }
}
