/*
 * Binds MineNewFragment's layout views to the fragment's fields and sends taps on fourteen of them
 * to the fragment's single onViewClicked handler, passing the tapped view. The constructor looks
 * up every id in source and fails fast if one is missing or has the wrong type. Views that serve
 * only as click targets are held in this object's own fields, not on the fragment. unbind is meant
 * to run once, after the constructor: it nulls the fragment's fields, removes every listener and
 * drops the stored views, and a second call throws.
 */
package com.mg.aigwxz.xzui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.baseutils.widget.CircleImageView;

public class MineNewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It stays non-null until unbind, which uses null as its "already
     * cleared" marker.
     */
    private MineNewFragment target;

    /**
     * Every clickable view is kept here, even those also stored on the fragment, so unbind can
     * remove its listener without relying on the fragment's fields.
     */
    private View headView;
    private View nameView;
    private View refreshVipView;
    private View vipView;
    private View chargeView;
    private View chargeIconView;
    private View myCreateView;
    private View xfjlView;
    private View lxkfView;
    private View gywmView;
    private View fkjbView;
    private View yszcView;
    private View yhxyView;
    private View settingView;

    /**
     * Lookups run in order and any failure throws at once, so a fragment whose layout lacks a
     * later id is left with the earlier fields already assigned and no binding object returned.
     */
    @UiThread
    public MineNewFragment_ViewBinding(final MineNewFragment fragment, View source) {
        this.target = fragment;

        View view;
        // findRequiredView throws IllegalStateException, with this description in the message,
        // when the id is absent under source. castView then throws if the view is not a
        // CircleImageView, so both missing and mistyped views fail here.
        view = Utils.findRequiredView(source, R.id.m_head_iv, "field 'mHeadIv' and method 'onViewClicked'");
        fragment.mHeadIv = Utils.castView(view, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
        // The same view object is stored twice, on the fragment for its own use and here for
        // listener cleanup.
        this.headView = view;
        // Each anonymous listener captures the fragment, so the view keeps the fragment reachable
        // until the listener is removed in unbind. The debouncing base class drops rapid repeat
        // taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_name_tv, "field 'mNameTv' and method 'onViewClicked'");
        fragment.mNameTv = Utils.castView(view, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
        this.nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // Views bound only as fields get no listener and no stored reference.
        // findRequiredViewAsType does the lookup and the type check in one call.
        fragment.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
        fragment.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_refresh_vip, "field 'tvRefreshVip' and method 'onViewClicked'");
        fragment.tvRefreshVip = Utils.castView(view, R.id.tv_refresh_vip, "field 'tvRefreshVip'", TextView.class);
        this.refreshVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tvRest'", TextView.class);
        fragment.mVipIv = Utils.findRequiredViewAsType(source, R.id.m_vip_iv, "field 'mVipIv'", ImageView.class);
        fragment.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'onViewClicked'");
        fragment.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
        this.vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
        fragment.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
        this.chargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        fragment.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
        fragment.llRest = Utils.findRequiredViewAsType(source, R.id.ll_rest, "field 'llRest'", LinearLayout.class);
        // vLine is bound as a plain View, so no cast is checked for it.
        fragment.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        // From here on the description names only the method. These views get a listener and a
        // reference here, but no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.iv_charge, "method 'onViewClicked'");
        this.chargeIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_my_create, "method 'onViewClicked'");
        this.myCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xfjl, "method 'onViewClicked'");
        this.xfjlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lxkf, "method 'onViewClicked'");
        this.lxkfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gywm, "method 'onViewClicked'");
        this.gywmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fkjb, "method 'onViewClicked'");
        this.fkjbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yszc, "method 'onViewClicked'");
        this.yszcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yhxy, "method 'onViewClicked'");
        this.yhxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        this.settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineNewFragment fragment = this.target;
        // target is null only after an earlier unbind, so a repeated call fails loudly instead of
        // clearing again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any later call already sees the bindings as gone.
            this.target = null;
            // Nulling the fragment's view fields stops the fragment holding views from a destroyed
            // layout.
            fragment.mHeadIv = null;
            fragment.mNameTv = null;
            fragment.mUserinfoTv = null;
            fragment.mBanTv = null;
            fragment.tvRefreshVip = null;
            fragment.tvRest = null;
            fragment.mVipIv = null;
            fragment.tvDesc = null;
            fragment.tvVip = null;
            fragment.tvCharge = null;
            fragment.rlVip = null;
            fragment.llRest = null;
            fragment.vLine = null;
            // The listener is removed before the reference is dropped. Otherwise the view would
            // still hold the anonymous listener and, through it, the fragment.
            this.headView.setOnClickListener(null);
            this.headView = null;
            this.nameView.setOnClickListener(null);
            this.nameView = null;
            this.refreshVipView.setOnClickListener(null);
            this.refreshVipView = null;
            this.vipView.setOnClickListener(null);
            this.vipView = null;
            this.chargeView.setOnClickListener(null);
            this.chargeView = null;
            this.chargeIconView.setOnClickListener(null);
            this.chargeIconView = null;
            this.myCreateView.setOnClickListener(null);
            this.myCreateView = null;
            this.xfjlView.setOnClickListener(null);
            this.xfjlView = null;
            this.lxkfView.setOnClickListener(null);
            this.lxkfView = null;
            this.gywmView.setOnClickListener(null);
            this.gywmView = null;
            this.fkjbView.setOnClickListener(null);
            this.fkjbView = null;
            this.yszcView.setOnClickListener(null);
            this.yszcView = null;
            this.yhxyView.setOnClickListener(null);
            this.yhxyView = null;
            this.settingView.setOnClickListener(null);
            this.settingView = null;
        }
    }
}
