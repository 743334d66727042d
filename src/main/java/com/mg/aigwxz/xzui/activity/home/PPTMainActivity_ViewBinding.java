/*
 * Connects PPTMainActivity's views and clicks. The constructor looks up each bound view by id in
 * the given source, stores it in the activity's fields, and attaches debounced listeners to four
 * views, all routed to onViewClicked. unbind reverses this exactly once, nulling the fields and
 * detaching the listeners.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.baseutils.widget.ClearEditText;

public class PPTMainActivity_ViewBinding implements Unbinder {
  private PPTMainActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners later.
   */
  private View createTvView;

  private View backView;

  private View uploadView;

  private View worksView;

  @UiThread
  public PPTMainActivity_ViewBinding(PPTMainActivity target) {
    // Uses the window's decor view as the source. The layout must already be set, because each
    // required lookup fails when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPTMainActivity_ViewBinding(final PPTMainActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // m_create_tv is both a bound field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
    target.mCreateTv = Utils.castView(view, R.id.m_create_tv, "field 'mCreateTv'", TextView.class);
    createTvView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which stops a double tap from starting two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mInputCet = Utils.findRequiredViewAsType(source, R.id.input_cet, "field 'mInputCet'", ClearEditText.class);
    target.mProhibitTv = Utils.findRequiredViewAsType(source, R.id.prohibit_tv, "field 'mProhibitTv'", TextView.class);
    target.mTemplateRv = Utils.findRequiredViewAsType(source, R.id.template_rv, "field 'mTemplateRv'", RecyclerView.class);
    // The back, upload and works views need only a click listener, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_file, "method 'onViewClicked'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_tv, "method 'onViewClicked'");
    worksView = view;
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
    PPTMainActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvTitle = null;
    target.mCreateTv = null;
    target.mTipTv = null;
    target.mRecyclerView = null;
    target.mInputCet = null;
    target.mProhibitTv = null;
    target.mTemplateRv = null;

    // Detaching the listeners removes the views' references to the activity through the anonymous
    // listeners.
    createTvView.setOnClickListener(null);
    createTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    worksView.setOnClickListener(null);
    worksView = null;
  }
}
