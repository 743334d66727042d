/*
 * Connects the rewrite screen's views to the activity's fields and sends clicks on six views to
 * the activity's one onViewClicked method. The constructor looks up each view by id under a root
 * view and stores it in the matching field on the activity. For each clickable view it also keeps
 * its own reference, so that unbind can remove the listeners after it has nulled the activity's
 * fields. Construction must come before unbind, and unbind succeeds only once.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;

public class DocumentRewriteActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here is how unbind knows that the
   * bindings were already cleared.
   */
  private DocumentRewriteActivity target;

  /**
   * The viewXxx fields hold the clickable views separately from the activity's fields. iv_back,
   * tv_paste and tv_clear have no field on the activity, so these references are the only way
   * unbind can reach them.
   */
  private View viewTvMinus;

  private View viewTvAdd;

  private View viewTvRewrite;

  private View viewIvBack;

  private View viewTvPaste;

  private View viewTvClear;

  @UiThread
  public DocumentRewriteActivity_ViewBinding(DocumentRewriteActivity target) {
    // Uses the window's decor view as the root, so ids are searched through the whole activity
    // layout. The content view must already be set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentRewriteActivity_ViewBinding(final DocumentRewriteActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that quotes the description string when the id is
    // missing from the hierarchy. The description names the field, which makes a layout mismatch
    // easy to trace.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", ChineseNumberEditText.class);
    // The description names both the field and the click method, so a missing tv_minus view is
    // reported for both bindings.
    view = Utils.findRequiredView(source, R.id.tv_minus, "field 'tvMinus' and method 'onViewClicked'");
    target.tvMinus = Utils.castView(view, R.id.tv_minus, "field 'tvMinus'", TextView.class);
    viewTvMinus = view;
    // A DebouncingOnClickListener ignores repeat taps that arrive before the main thread resets
    // it, so a quick double tap calls onViewClicked only once. All six listeners forward to the
    // same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_rewrite, "field 'tvRewrite' and method 'onViewClicked'");
    target.tvRewrite = Utils.castView(view, R.id.tv_rewrite, "field 'tvRewrite'", TextView.class);
    viewTvRewrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.documentRewriteTips = Utils.findRequiredViewAsType(source, R.id.document_rewrite_tips, "field 'documentRewriteTips'", TextView.class);
    // Bound only for its click, with no activity field, so viewIvBack is the only reference kept
    // to this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paste, "method 'onViewClicked'");
    viewTvPaste = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    viewTvClear = view;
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
    DocumentRewriteActivity target = this.target;
    // A second unbind call throws here instead of dereferencing null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvTitle = null;
    target.tvSet = null;
    target.etInput = null;
    target.tvMinus = null;
    target.tvAdd = null;
    target.tvLimit = null;
    target.seekBar = null;
    target.tvRewrite = null;
    target.documentRewriteTips = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer reference it after unbinding.
    viewTvMinus.setOnClickListener(null);
    viewTvMinus = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvRewrite.setOnClickListener(null);
    viewTvRewrite = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvPaste.setOnClickListener(null);
    viewTvPaste = null;
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
  }
}
