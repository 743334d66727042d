/*
 * Connects ChatFragment's view fields to views in its layout and routes clicks on the send button,
 * the example title and the photo button to ChatFragment.onViewClicked; unbind undoes all of this.
 * The constructor fills the fields, and unbind may run only once, after which the target and every
 * bound field are null. The three clicked views are also kept here, because photo_fetch_iv has no
 * field in the fragment and unbind still has to remove its listener.
 */
package com.mg.aigwxz.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.SlideRecyclerView;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to detect a second call.
   */
  private ChatFragment target;

  private View photoFetchIvView;

  private View mSendIvView;

  private View mExpTitleTvView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so layout changes surface at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    // The description string goes into that exception's message, naming both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.m_send_iv, "field 'mSendIv' and method 'onViewClicked'");
    target.mSendIv = Utils.castView(view, R.id.m_send_iv, "field 'mSendIv'", ImageView.class);
    mSendIvView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession before calling
    // doClick, so a fast double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exp_title_tv, "field 'mExpTitleTv' and method 'onViewClicked'");
    target.mExpTitleTv = Utils.castView(view, R.id.exp_title_tv, "field 'mExpTitleTv'", TextView.class);
    mExpTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mExpSubNameTv = Utils.findRequiredViewAsType(source, R.id.exp_subName_tv, "field 'mExpSubNameTv'", TextView.class);
    target.mChatExpRv = Utils.findRequiredViewAsType(source, R.id.chat_exp_rv, "field 'mChatExpRv'", RecyclerView.class);
    target.sendBottomRecycler = Utils.findRequiredViewAsType(source, R.id.send_bottom_recycler, "field 'sendBottomRecycler'", RecyclerView.class);
    target.mChatExpLl = Utils.findRequiredViewAsType(source, R.id.chat_exp_ll, "field 'mChatExpLl'", LinearLayout.class);
    // This view is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.photo_fetch_iv, "method 'onViewClicked'");
    photoFetchIvView = view;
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
    ChatFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views after its view is destroyed.
    target.mRecyclerView = null;
    target.mNestedScrollView = null;
    target.mInputEt = null;
    target.mSendIv = null;
    target.mExpTitleTv = null;
    target.mExpSubNameTv = null;
    target.mChatExpRv = null;
    target.sendBottomRecycler = null;
    target.mChatExpLl = null;

    // Removing the listeners drops their reference to the fragment.
    photoFetchIvView.setOnClickListener(null);
    photoFetchIvView = null;
    mSendIvView.setOnClickListener(null);
    mSendIvView = null;
    mExpTitleTvView.setOnClickListener(null);
    mExpTitleTvView = null;
  }
}
