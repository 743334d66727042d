/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id,
 * stores six of them in the fragment's fields and attaches a DebouncingOnClickListener to seven
 * clickable views, each forwarding to onViewClicked. unbind reverses this by clearing the fragment
 * fields, removing the listeners and dropping its own references, and it can succeed only once per
 * binding.
 */
package com.mg.aigwxz.xzui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.baseutils.widget.IndicatorViewV2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null here as the already-cleared
   * marker.
   */
  private HomeFragment target;

  private View ivVipView;

  private View gwxzView;

  private View pptView;

  private View gzhbView;

  private View airsView;

  private View homeTitleView;

  private View declarationView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.recyclerViewHotWriting = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot_writing, "field 'recyclerViewHotWriting'", RecyclerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // iv_vip is the only view that is both a field and a click target, so it is found untyped
    // once, cast for the field and kept in ivVipView for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onViewClicked'");
    target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorViewV2.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    // Views bound only for clicks are still kept in fields so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_gwxz, "method 'onViewClicked'");
    gwxzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ppt, "method 'onViewClicked'");
    pptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gzhb, "method 'onViewClicked'");
    gzhbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_airs, "method 'onViewClicked'");
    airsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_title, "method 'onViewClicked'");
    homeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.declaration_dialog_iv, "method 'onViewClicked'");
    declarationView = view;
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
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHotWriting = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.ivVip = null;
    target.indicatorView = null;
    target.rlRoot = null;

    // Clearing the listeners drops the anonymous listeners' references to the fragment, so these
    // views no longer call back into it after unbinding.
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    gwxzView.setOnClickListener(null);
    gwxzView = null;
    pptView.setOnClickListener(null);
    pptView = null;
    gzhbView.setOnClickListener(null);
    gzhbView = null;
    airsView.setOnClickListener(null);
    airsView = null;
    homeTitleView.setOnClickListener(null);
    homeTitleView = null;
    declarationView.setOnClickListener(null);
    declarationView = null;
  }
}
