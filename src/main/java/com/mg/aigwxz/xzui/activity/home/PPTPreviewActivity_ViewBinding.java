package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.u4e28lLlLI;
import androidx.annotation.u4e28lu4e28l1;

import butterknife.Unbinder;
import butterknife.lu4e28.ILIIu4e281u4e28;
import butterknife.lu4e28.lu4e28;

import com.mg.aigwxz.R;

/**
 * 描述:预览
 */
public class PPTPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private PPTPreviewActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its listener; only collect_tv is also
   * stored on the activity.
   */
  private View collectView;

  private View backView;

  private View switchView;

  private View exportView;

  private View downloadView;

  private View submitView;

  private View editorView;

  @u4e28lu4e28l1
  public PPTPreviewActivity_ViewBinding(PPTPreviewActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @u4e28lLlLI
  public void unbind() {
    PPTPreviewActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops each anonymous listener, which still captures the activity.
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

  @u4e28lu4e28l1
  public PPTPreviewActivity_ViewBinding(PPTPreviewActivity target, View source) {
    // Stored first so unbind can later find the activity and clear its fields.
    this.target = target;

    target.llAll = ILIIu4e281u4e28.ILiL(source, R.ViewIds.ll_all, "field 'llAll'", LinearLayout.class);
    target.rl = ILIIu4e281u4e28.ILiL(source, R.ViewIds.rl, "field 'rl'", RelativeLayout.class);
    target.ivStep = ILIIu4e281u4e28.ILiL(source, R.ViewIds.iv_step, "field 'ivStep'", ImageView.class);
    target.tvTitle = ILIIu4e281u4e28.ILiL(source, R.ViewIds.tv_title, "field 'tvTitle'", TextView.class);
    target.mLoadingLl = ILIIu4e281u4e28.ILiL(source, R.ViewIds.loading_ll, "field 'mLoadingLl'", LinearLayout.class);
    target.mLoadingTv = ILIIu4e281u4e28.ILiL(source, R.ViewIds.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mResultLl = ILIIu4e281u4e28.ILiL(source, R.ViewIds.result_ll, "field 'mResultLl'", LinearLayout.class);
    target.mBottomLL = ILIIu4e281u4e28.ILiL(source, R.ViewIds.bottom_ll, "field 'mBottomLL'", LinearLayout.class);
    target.mBottomLL2 = ILIIu4e281u4e28.ILiL(source, R.ViewIds.bottom_ll2, "field 'mBottomLL2'", LinearLayout.class);
    // collect_tv is looked up once and serves as both the mCollectTv field and a click source.
    View view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.collect_tv, "field 'mCollectTv' and method 'onViewClicked'");
    target.mCollectTv = ILIIu4e281u4e28.l丨(view, R.ViewIds.collect_tv, "field 'mCollectTv'", TextView.class);
    collectView = view;
    // All seven views share target.onViewClicked, so the activity must branch on the clicked view.
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, switch, export, download, submit and editor views have no field; they are bound
    // only for clicks.
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.switch_tv, "method 'onViewClicked'");
    switchView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.export_tv, "method 'onViewClicked'");
    exportView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.download_tv, "method 'onViewClicked'");
    downloadView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.submit_tv, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ILIIu4e281u4e28.Ll丨iiL(source, R.ViewIds.editor_tv, "method 'onViewClicked'");
    editorView = view;
    view.setOnClickListener(new lu4e28() {
      @Override
      public void iiLl丨11LI(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
