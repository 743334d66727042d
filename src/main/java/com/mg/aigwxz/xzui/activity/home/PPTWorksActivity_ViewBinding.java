/*
 * Binds PPTWorksActivity's list, root layout, title and SmartRefreshLayout to its fields and sends
 * clicks on m_back_iv to onViewClicked. unbind clears all of it once, and a second call throws.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PPTWorksActivity_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind, which makes any later call throw.
   */
  private PPTWorksActivity target;

  /**
   * Kept only so unbind can remove the back button's listener. That view has no activity field.
   */
  private View mBackIvView;

  @UiThread
  public PPTWorksActivity_ViewBinding(PPTWorksActivity target) {
    // The decor view covers the whole window, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPTWorksActivity_ViewBinding(final PPTWorksActivity target, View source) {
    this.target = target;

    View view;
    // Throws if recycler_view is missing or not a RecyclerView. The quoted text only names the
    // field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    mBackIvView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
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
    PPTWorksActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind leaves state unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener drops the reference its anonymous class holds to the activity.
    mBackIvView.setOnClickListener(null);
    mBackIvView = null;
  }
}
