/*
 * Connects the About screen's layout to AboutActivity. It finds views by id under a root view,
 * fills six of the activity's view fields, and sends taps on eleven views to onViewClicked, each
 * through a debouncing listener. The three rows that are both fields and clickable are looked up
 * once and then cast. The rest are either stored only or clicked only. unbind() nulls the fields,
 * detaches every listener, and throws if called a second time.
 */
package com.mg.aigwxz.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind is detected.
   */
  private AboutActivity target;

  /**
   * Every clickable view is kept here so unbind() can remove its listener. For the eight
   * click-only views, these fields are the only reference.
   */
  private View mVersionLlView;

  private View linPersonalMsgListView;

  private View llAlgorithmView;

  private View logoView;

  private View mBackIvView;

  private View mContactLlView;

  private View mEvaLlView;

  private View mPrivacyLlView;

  private View mUserStatementLlView;

  private View mShareSdkLlView;

  private View icpTvView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Field-only lookups throw if the id is missing or the view is not the requested class, and
    // name the field in the message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
    // Found as a plain View and then cast, so one instance serves as both the activity's field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
    target.mVersionLl = Utils.castView(view, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
    mVersionLlView = view;
    // All debouncing listeners share one enabled flag. A tap on one bound view blocks taps on
    // every bound view until a reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_personal_msg_list, "field 'linPersonalMsgList' and method 'onViewClicked'");
    target.linPersonalMsgList = Utils.castView(view, R.id.lin_personal_msg_list, "field 'linPersonalMsgList'", LinearLayout.class);
    linPersonalMsgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_algorithm_ll, "field 'llAlgorithm' and method 'onViewClicked'");
    target.llAlgorithm = Utils.castView(view, R.id.m_algorithm_ll, "field 'llAlgorithm'", LinearLayout.class);
    llAlgorithmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logo has no activity field. Each logo tap that passes the debounce counts once toward
    // the activity's three-taps-in-one-second check.
    view = Utils.findRequiredView(source, R.id.logo, "method 'onViewClicked'");
    logoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    mBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
    mContactLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_eva_ll, "method 'onViewClicked'");
    mEvaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_privacy_ll, "method 'onViewClicked'");
    mPrivacyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_user_statement_ll, "method 'onViewClicked'");
    mUserStatementLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_sdk_ll, "method 'onViewClicked'");
    mShareSdkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icp_tv, "method 'onViewClicked'");
    icpTvView = view;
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
    AboutActivity target = this.target;
    // Reading target into a local first lets the fields below be cleared after this.target is
    // nulled, so the check here fails on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's six view fields, so any later use of them in the activity throws
    // instead of touching a stale view.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mVersionNumTv = null;
    target.mVersionLl = null;
    target.linPersonalMsgList = null;
    target.llAlgorithm = null;

    // Detaching each listener drops the anonymous handler's hold on the activity. The view fields
    // are then nulled so this binding keeps no views either.
    mVersionLlView.setOnClickListener(null);
    mVersionLlView = null;
    linPersonalMsgListView.setOnClickListener(null);
    linPersonalMsgListView = null;
    llAlgorithmView.setOnClickListener(null);
    llAlgorithmView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    mBackIvView.setOnClickListener(null);
    mBackIvView = null;
    mContactLlView.setOnClickListener(null);
    mContactLlView = null;
    mEvaLlView.setOnClickListener(null);
    mEvaLlView = null;
    mPrivacyLlView.setOnClickListener(null);
    mPrivacyLlView = null;
    mUserStatementLlView.setOnClickListener(null);
    mUserStatementLlView = null;
    mShareSdkLlView.setOnClickListener(null);
    mShareSdkLlView = null;
    icpTvView.setOnClickListener(null);
    icpTvView = null;
  }
}
