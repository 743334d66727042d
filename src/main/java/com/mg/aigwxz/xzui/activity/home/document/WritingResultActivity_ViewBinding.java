/*
 * Connects the writing-result screen's layout to its activity. It finds views by id under a root
 * view, stores two text views in the activity's fields, and sends taps on five views to the
 * activity's single onViewClicked handler. Build it once, after the layout is set. unbind() undoes
 * all of this and may run only once.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;

public class WritingResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which treats that null as the sign that the bindings are already
   * gone.
   */
  private WritingResultActivity target;

  /**
   * Each clickable view is kept so unbind() can detach its listener. Views with no activity field,
   * such as the back button, can be reached only through these.
   */
  private View tvContentLengthView;

  private View ivBackView;

  private View tvRecreateView;

  private View linSaveView;

  private View linCopyView;

  @UiThread
  public WritingResultActivity_ViewBinding(WritingResultActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritingResultActivity_ViewBinding(final WritingResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing and puts the quoted text in its message. This
    // view is both stored in a field and made clickable.
    view = Utils.findRequiredView(source, R.id.tv_content_length, "field 'tvContentLength' and method 'onViewClicked'");
    target.tvContentLength = Utils.castView(view, R.id.tv_content_length, "field 'tvContentLength'", TextView.class);
    tvContentLengthView = view;
    // The debouncing listener shares one enabled flag across all its instances. After any bound
    // click, further clicks on any bound view are dropped until a reset posted to the main thread
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored only; the result text gets no click handler.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recreate, "method 'onViewClicked'");
    tvRecreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_save, "method 'onViewClicked'");
    linSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_copy, "method 'onViewClicked'");
    linCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WritingResultActivity target = this.target;
    // A second call fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentLength = null;
    target.tvResult = null;

    // Removing each listener stops the views from holding a reference back to the activity through
    // the anonymous handlers.
    tvContentLengthView.setOnClickListener(null);
    tvContentLengthView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRecreateView.setOnClickListener(null);
    tvRecreateView = null;
    linSaveView.setOnClickListener(null);
    linSaveView = null;
    linCopyView.setOnClickListener(null);
    linCopyView = null;
  }
}
