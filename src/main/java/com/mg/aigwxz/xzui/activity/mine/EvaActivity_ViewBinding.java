/*
 * Connects an EvaActivity to its layout. The constructor looks up five views into the activity's
 * fields and attaches click listeners on the back and submit views, both calling onViewClicked,
 * which tells them apart by id. unbind reverses this by clearing the fields and listeners, and it
 * may run only once.
 */
package com.mg.aigwxz.xzui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mg.aigwxz.R;

public class EvaActivity_ViewBinding implements Unbinder {
  private EvaActivity target;

  private View backView;

  private View evaView;

  @UiThread
  public EvaActivity_ViewBinding(EvaActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaActivity_ViewBinding(final EvaActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mLimitTv = Utils.findRequiredViewAsType(source, R.id.m_limit_tv, "field 'mLimitTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops further clicks until the main thread's next pass, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_eva_tv, "method 'onViewClicked'");
    evaView = view;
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
    EvaActivity target = this.target;
    // A null target marks bindings that were already released, so a second call throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mEvaStar = null;
    target.mInputEt = null;
    target.mLimitTv = null;

    // The listeners reach the target through their inner classes, so removing them lets the
    // activity be released.
    backView.setOnClickListener(null);
    backView = null;
    evaView.setOnClickListener(null);
    evaView = null;
  }
}
