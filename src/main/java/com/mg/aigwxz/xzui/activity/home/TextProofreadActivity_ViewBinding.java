/*
 * Butter Knife binding that fills TextProofreadActivity's six view fields from a root view and
 * sets them back to null on unbind. No click listeners are attached here; the activity wires its
 * own clicks.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;

public class TextProofreadActivity_ViewBinding implements Unbinder {
  private TextProofreadActivity target;

  @UiThread
  public TextProofreadActivity_ViewBinding(TextProofreadActivity target) {
    // Without an explicit root, the window's decor view is searched, so every id in the activity
    // layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextProofreadActivity_ViewBinding(TextProofreadActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type; the quoted field
    // name is used in that error.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.result_et, "field 'mResultEt'", EditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextProofreadActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a repeated call hits the check above.
    this.target = null;

    target.rl = null;
    target.tvTitle = null;
    target.mResultTv = null;
    target.mContentEt = null;
    target.mResultEt = null;
    target.mSizeTv = null;
  }
}
