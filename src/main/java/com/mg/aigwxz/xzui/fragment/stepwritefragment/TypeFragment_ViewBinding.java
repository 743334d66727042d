/*
 * Connects TypeFragment to its inflated layout in the ButterKnife style. The constructor finds
 * etTitle and recyclerView in the source view, assigns them to the fragment, and gives four views
 * a debouncing click listener that forwards to onViewClicked. It keeps those four views so unbind
 * can detach their listeners and clear every reference, and unbind may run only once.
 */
package com.mg.aigwxz.xzui.fragment.stepwritefragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.baseutils.widget.ClearEditText;

public class TypeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private TypeFragment target;

  private View titleExampleView;

  private View keywordExampleView;

  private View keywordView;

  private View stepToSummaryView;

  @UiThread
  public TypeFragment_ViewBinding(final TypeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The same local is reused for each clickable view, and each view is also saved in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_example_title, "method 'onViewClicked'");
    titleExampleView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the next main-thread pass, so a double tap does not open two dialogs or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_example_keyword, "method 'onViewClicked'");
    keywordExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keyword, "method 'onViewClicked'");
    keywordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step_1_to_summary, "method 'onViewClicked'");
    stepToSummaryView = view;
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
    TypeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.recyclerView = null;

    // Removing the listeners stops these views from holding this binding, and through it the
    // fragment, after unbind.
    titleExampleView.setOnClickListener(null);
    titleExampleView = null;
    keywordExampleView.setOnClickListener(null);
    keywordExampleView = null;
    keywordView.setOnClickListener(null);
    keywordView = null;
    stepToSummaryView.setOnClickListener(null);
    stepToSummaryView = null;
  }
}
