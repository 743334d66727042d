/*
 * Connects a FeedBackActivity to its layout. The constructor fills six view fields and hooks click
 * listeners on the add-picture, commit and back views, all routed to onClick, which picks the
 * action by view id. Two views serve as both a field and a click target, so each is looked up
 * once, cast into its field and kept for unbind. unbind clears the fields and listeners and may
 * run only once.
 */
package com.mg.aigwxz.xzui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.baseutils.widget.GridViewForScrollView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View llAddPicView;

  private View commitView;

  private View backView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Takes the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at once, with the field name in the message.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mFeedbackEt = Utils.findRequiredViewAsType(source, R.id.m_feedback_et, "field 'mFeedbackEt'", EditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.m_mobile_et, "field 'mMobileEt'", EditText.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_pic, "field 'llAddPic' and method 'onClick'");
    // castView checks the type of a view already found, so one lookup serves both the field and
    // the listener.
    target.llAddPic = Utils.castView(view, R.id.ll_add_pic, "field 'llAddPic'", LinearLayout.class);
    llAddPicView = view;
    // The debouncing listener drops further clicks until the main thread's next pass, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = Utils.castView(view, R.id.m_commit_tv, "field 'mCommitTv'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.mFeedbackEt = null;
    target.mMobileEt = null;
    target.mPicGv = null;
    target.llAddPic = null;
    target.mCommitTv = null;

    // Removing the listeners drops their references to the activity, so it can be released.
    llAddPicView.setOnClickListener(null);
    llAddPicView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
