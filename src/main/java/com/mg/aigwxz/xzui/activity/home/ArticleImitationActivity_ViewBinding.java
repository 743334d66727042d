/*
 * Connects ArticleImitationActivity to its layout. The constructor looks up each required view
 * under a root view and stores seven of them in the activity's fields. It sends clicks from six
 * views to the activity's single onViewClicked, which tells them apart by view id. The
 * one-argument form uses the window's decor view as that root, so the activity's content must
 * already be set. unbind undoes all of this once, and a second call throws.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;

public class ArticleImitationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private ArticleImitationActivity target;

  /**
   * These six view fields exist only so unbind can detach the click listeners. iv_back, ll_upload,
   * m_delete_tv and tv_his have no field on the activity at all.
   */
  private View ivBackView;

  private View llUploadView;

  private View mDeleteTvView;

  private View mCreateTvView;

  private View mHistoryTvView;

  private View tvHisView;

  @UiThread
  public ArticleImitationActivity_ViewBinding(ArticleImitationActivity target) {
    // Searches the whole window, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleImitationActivity_ViewBinding(final ArticleImitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class. The
    // quoted text only names the field in that error.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // This view is both a field and a click source, so it is looked up once as a plain View. It is
    // then cast for the activity field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.m_history_tv, "field 'mHistoryTv' and method 'onViewClicked'");
    target.mHistoryTv = Utils.castView(view, R.id.m_history_tv, "field 'mHistoryTv'", TextView.class);
    mHistoryTvView = view;
    // The debouncing listener drops rapid repeat clicks. Each listener in this class forwards to
    // the same onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInput1 = Utils.findRequiredViewAsType(source, R.id.m_input_1, "field 'mInput1'", EditText.class);
    target.mInput2 = Utils.findRequiredViewAsType(source, R.id.m_input_2, "field 'mInput2'", EditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_create_tv, "field 'mCreateTv' and method 'onViewClicked'");
    target.mCreateTv = Utils.castView(view, R.id.m_create_tv, "field 'mCreateTv'", TextView.class);
    mCreateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow is needed only for its click, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "method 'onViewClicked'");
    llUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_tv, "method 'onViewClicked'");
    mDeleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_his, "method 'onViewClicked'");
    tvHisView = view;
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
    ArticleImitationActivity target = this.target;
    // The check runs before anything is cleared, so a second call changes nothing before it
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity object is
    // still referenced.
    target.rl = null;
    target.mTitleTv = null;
    target.mHistoryTv = null;
    target.mInput1 = null;
    target.mInput2 = null;
    target.mSizeTv = null;
    target.mCreateTv = null;

    // Each listener's anonymous class captures the final target, so removing the listeners drops
    // those references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llUploadView.setOnClickListener(null);
    llUploadView = null;
    mDeleteTvView.setOnClickListener(null);
    mDeleteTvView = null;
    mCreateTvView.setOnClickListener(null);
    mCreateTvView = null;
    mHistoryTvView.setOnClickListener(null);
    mHistoryTvView = null;
    tvHisView.setOnClickListener(null);
    tvHisView = null;
  }
}
