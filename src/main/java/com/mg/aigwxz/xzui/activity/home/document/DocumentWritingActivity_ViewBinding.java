/*
 * Connects DocumentWritingActivity to its layout. It fills eight activity fields: an input, a tips
 * label, a collect icon, a change button, two lists and a collect bar with its image. Seven views
 * send their clicks to the one onViewClicked, which must tell them apart by id. The input is bound
 * as ChineseNumberEditText, so the layout must use that widget. unbind clears the fields and
 * listeners once and throws if called again.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;

public class DocumentWritingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind throws instead of clearing twice.
   */
  private DocumentWritingActivity target;

  /**
   * The seven click views are kept so unbind can remove their listeners. Only tv_change also has
   * an activity field.
   */
  private View ivBackView;

  private View tvPasteView;

  private View tvClearView;

  private View tvStartCreateView;

  private View tvChangeView;

  private View llCollectView;

  private View mCollectLlView;

  @UiThread
  public DocumentWritingActivity_ViewBinding(DocumentWritingActivity target) {
    // Binds against the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentWritingActivity_ViewBinding(final DocumentWritingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if et_input is missing or is not a ChineseNumberEditText.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", ChineseNumberEditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // tv_change is fetched once as a View and used both for the field cast and for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    // Every debouncing listener here ignores quick repeat taps and forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.collectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recycler_view, "field 'collectRecyclerView'", RecyclerView.class);
    // The field is bound as a ConstraintLayout, so the layout view must be one.
    target.mCollectBottomLl = Utils.findRequiredViewAsType(source, R.id.m_collect_bottom_ll, "field 'mCollectBottomLl'", ConstraintLayout.class);
    target.mCollectBottomIv = Utils.findRequiredViewAsType(source, R.id.m_collect_bottom_iv, "field 'mCollectBottomIv'", ImageView.class);
    // These views have no activity field. They are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paste, "method 'onViewClicked'");
    tvPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_create, "method 'onViewClicked'");
    tvStartCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both ll_collect and m_collect_ll reach the same handler, which can separate them only by
    // view id.
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_collect_ll, "method 'onViewClicked'");
    mCollectLlView = view;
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
    DocumentWritingActivity target = this.target;
    // The state is checked first, so nothing is cleared before a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released independently of the activity object.
    target.etInput = null;
    target.tvTips = null;
    target.ivCollect = null;
    target.tvChange = null;
    target.recyclerView = null;
    target.collectRecyclerView = null;
    target.mCollectBottomLl = null;
    target.mCollectBottomIv = null;

    // Each anonymous listener captures target, so removing the listeners breaks those references.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPasteView.setOnClickListener(null);
    tvPasteView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvStartCreateView.setOnClickListener(null);
    tvStartCreateView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    mCollectLlView.setOnClickListener(null);
    mCollectLlView = null;
  }
}
