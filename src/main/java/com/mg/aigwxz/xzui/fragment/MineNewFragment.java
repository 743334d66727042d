/*
 * Shows the account tab: the signed-in user's name, id, avatar, ban label and membership card, or
 * a sign-in prompt when nobody is signed in, and sends taps on its rows to other screens.
 * updateUserInfoView reads session, member and ban state from shared singletons and rewrites the
 * bound views. refreshUi, the tab being shown again, and the user-info and directory handler
 * messages all lead into it. RxBus "refresh" events post those messages with a one-second delay,
 * and the handler also shows and dismisses a loading dialog around sign-in. The text the view
 * update leaves on the charge button decides what a later tap on it does.
 */
package com.mg.aigwxz.xzui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.AdManager;
import com.mg.aigwxz.manager.AppConfig;
import com.mg.aigwxz.core.ChargeCounter;
import com.mg.aigwxz.manager.ChatCache;
import com.mg.aigwxz.manager.UserManager;
import com.mg.aigwxz.manager.bean.BanInfo;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.BanBean;
import com.mg.aigwxz.service.report.EventReporter;
import com.mg.aigwxz.utils.CommonSetting;
import com.mg.aigwxz.utils.CountdownTimerWrapper;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.ImageUtil;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.activity.HistoryRecordsActivity;
import com.mg.aigwxz.xzui.activity.mine.AboutActivity;
import com.mg.aigwxz.xzui.activity.mine.BillsActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.FeedBackActivity;
import com.mg.aigwxz.xzui.activity.mine.HelpActivity;
import com.mg.aigwxz.xzui.activity.mine.SetActivity;
import com.mg.aigwxz.xzui.activity.mine.UserInfoActivity;
import com.mg.aigwxz.xzui.activity.mine.WeChatServiceActivity;
import com.mg.aigwxz.xzui.dialog.EquityDialog;
import com.mg.aigwxz.xzui.dialog.LoadingDialog;
import com.mg.baseutils.date.DateUtil;
import com.mg.baseutils.image.ImageLoader;
import com.mg.baseutils.widget.CircleImageView;
import com.mingyang.jni.curl.utils.CryptographicUtils;

import java.io.File;

public class MineNewFragment extends Fragment {
    //我的

    private final static int MSG_CREATE_DIRECTORY = 2;//创建目录

    /**
     * Message codes for the handler below; onRefresh maps each RxBus event type to one or two of
     * them.
     */
    private final static int MSG_LOGINING = 4;
    private final static int MSG_USER_INFO = 5;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_ban_iv)
    TextView mBanTv;
    @BindView(R.id.m_vip_iv)
    ImageView mVipIv;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_refresh_vip)
    TextView tvRefreshVip;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_rest)
    TextView tvRest;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_rest)
    LinearLayout llRest;

    /**
     * True from the moment the logging-in message shows the dialog until the user-info message
     * dismisses it.
     */
    private boolean isLogining = false;
    /**
     * Created lazily on the first logging-in message and set back to null once dismissed, so each
     * sign-in builds a fresh dialog.
     */
    LoadingDialog loadingDialog;
    /**
     * Built on the first refresh-member tap and reused afterwards; onDestroy cancels all its
     * countdowns.
     */
    CountdownTimerWrapper countdownTimer;
    /**
     * Last member status read from CommonSetting during a view update.
     */
    String vipStatus;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted together with the user-info message for a "userinfo" event, so it runs
                // right after that one and redraws the views a second time.
                case MSG_CREATE_DIRECTORY:
                    Utils.createDirectory();
                    updateUserInfoView();
                    break;
                case MSG_LOGINING:
                    isLogining = true;
                    // A repeated logging-in message while a dialog already exists reuses it and
                    // only shows it again.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity(), "登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);

                    }
                    loadingDialog.showLoading();
                    break;
                case MSG_USER_INFO:
                    // The dialog is dismissed only when it is showing; a dialog that exists but is
                    // hidden stays, and isLogining stays true.
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            isLogining = false;
                            loadingDialog = null;
                        }
                    }
                    updateUserInfoView();
                    break;
            }
        }
    };

    public static void handleSuccess(String data) {
    }

    /**
     * Both branches write to ButterKnife-bound fields, so this must only run after binding in
     * onCreateView.
     */
    private void updateUserInfoView() {
        if (UserSession.getInstance().isLogin()) {
            // Non-members get the plain card, the remaining-uses row with its divider, and a count
            // text such as "3次" when ChargeCounter reports 3.
            if (!UserManager.getInstance().isVip()) {
                //是普通用户 开通会员享受更多权益
                rlVip.setBackgroundResource(R.mipmap.icon_ad_vip_new_bg);
                tvDesc.setText("会员尊享更多专属权益");
                llRest.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                tvCharge.setText("成为会员");
                tvRest.setText(ChargeCounter.getInstance().getRemainCount() + "次");
                mVipIv.setVisibility(View.GONE);


            } else {
                llRest.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                mVipIv.setVisibility(View.VISIBLE);

            }
            mVipIv.setVisibility(View.GONE);
            tvRefreshVip.setVisibility(View.VISIBLE);
            CryptographicUtils util = new CryptographicUtils();
            // The device id comes from the session when it has one, otherwise from the device
            // itself.
            if (StringUtil.isEmpty(UserSession.getInstance().deviceId)) {
                util.setDeviceId(Utils.getDeviceId(getActivity()));
            } else {
                util.setDeviceId(UserSession.getInstance().deviceId);
            }
            // The literal string "null" counts as no nickname; the fallback is real name, then
            // account, and if all three are empty the name view keeps its previous text.
            if (StringUtil.isNotEmpty(UserSession.getInstance().nickName) && !UserSession.getInstance().nickName.equals("null")) {
                mNameTv.setText(UserSession.getInstance().nickName);
            } else {
                if (StringUtil.isNotEmpty(UserSession.getInstance().realName)) {
                    mNameTv.setText(UserSession.getInstance().realName);
                } else if (StringUtil.isNotEmpty(UserSession.getInstance().account)) {
                    mNameTv.setText(UserSession.getInstance().account);
                }
            }
            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText(UserSession.userId);

            // Ban state is only touched while a ban list exists; without one the ban label and
            // AppConstants.debugEnabled keep whatever the last update left.
            if (ChatCache.getInstance().hasBanList()) {
                BanInfo info = ChatCache.getInstance().getBanInfo(UserSession.userId);
                if (info != null) {
                    // State "1" shows the ban label and sets the flag; any other state, or no
                    // entry for this user, hides the label and clears the flag.
                    if (info.state.equals("1")) {
                        AppConstants.debugEnabled = true;
                        mBanTv.setVisibility(View.VISIBLE);
                    } else {
                        AppConstants.debugEnabled = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                } else {
                    AppConstants.debugEnabled = false;
                    mBanTv.setVisibility(View.GONE);
                }
            }
            // The image file is written only when this path does not exist yet: the bundled face
            // image with "ID:" and the user id drawn at its top-left. Once it exists it is not
            // rewritten, even for a different user id.
            String faceFolderPath = Environment.getExternalStorageDirectory() + "/wyc_face";
            File file = new File(faceFolderPath);
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.face);
                Bitmap newBitmap = ImageUtil.drawTextToLeftTop(getActivity(), bitmap, "ID:" + UserSession.userId, 4, Color.parseColor("#000000"), 3, 3);
                Utils.saveBitmapFile(newBitmap, faceFolderPath);
            }
            String avatarUrl = UserSession.getInstance().avatarUrl;
            // Null, empty or the literal "null" leaves the head image as it was, so an earlier
            // avatar or the default icon stays.
            if (!(avatarUrl == null || avatarUrl.isEmpty() || avatarUrl.equals("null"))) {
                ImageLoader.with(getActivity()).newRequest().load(avatarUrl).into(mHeadIv);
            }

            // An empty status hides the member views and sets the charge label to "成为会员", which
            // onViewClicked treats as a link to ChargeActivity.
            vipStatus = CommonSetting.instance().getVipStatus();
            if (StringUtil.isEmpty(vipStatus)) {
                mVipIv.setVisibility(View.GONE);
                tvVip.setVisibility(View.GONE);
                tvCharge.setText("成为会员");
            } else {
                if (vipStatus.equals("1")) {
                    //vip
                    String vipTime = CommonSetting.instance().getVipEndTime();
                    if (!StringUtil.isEmpty(vipTime)) {
                        // More than nine characters are required because the first ten are shown
                        // as the end date and the first four are parsed as the year.
                        if (vipTime.length() > 9) {
                            int vipEndY = Integer.parseInt(vipTime.substring(0, 4));
                            // The current time is passed as whole seconds, and only its year is
                            // used.
                            String date = System.currentTimeMillis() / 1000 + "";
                            String todayY = DateUtil.formatTimestamp(date, "yyyy");

                            int startTodayY = Integer.parseInt(todayY);
                            // An end year more than 30 years ahead counts as lifetime: a gap of 31
                            // years shows the lifetime card and "我的权益", while a gap of 30 shows
                            // the end date and "续费会员".
                            if ((vipEndY - startTodayY) > 30) {

                                //终身
                                rlVip.setBackgroundResource(R.mipmap.icon_ad_vip_new_life_bg);
                                tvDesc.setText("您已是终身会员，尊享永久权益。");
                                mVipIv.setVisibility(View.VISIBLE);
                                tvCharge.setText("我的权益");
                            } else {
                                rlVip.setBackgroundResource(R.mipmap.icon_ad_vip_new_normal_bg);
                                tvDesc.setText("会员到期时间：" + vipTime.substring(0, 10));
                                mVipIv.setVisibility(View.VISIBLE);
                                tvCharge.setText("续费会员");
                            }

                        }
                    }
                } else {
                    //非vip
                    mVipIv.setVisibility(View.GONE);
                }
            }

        } else {
            // When logged out, the user-specific views are reset to the prompt and the default
            // icon, and the charge label becomes "成为会员", so tapping it opens ChargeActivity.
            mVipIv.setVisibility(View.GONE);
            mNameTv.setText("请登录");
            tvVip.setVisibility(View.GONE);
            mUserinfoTv.setVisibility(View.GONE);
            tvRefreshVip.setVisibility(View.GONE);
            CryptographicUtils util = new CryptographicUtils();
            util.setDeviceId(Utils.getDeviceId(getActivity()));
            mHeadIv.setImageResource(R.mipmap.icon_head);
            rlVip.setBackgroundResource(R.mipmap.icon_ad_vip_new_bg);
            tvDesc.setText("会员尊享更多专属权益");
            llRest.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            tvCharge.setText("成为会员");
        }
    }

    /**
     * Entry point used when the view is created and when the tab is shown again.
     */
    private void refreshUi() {
        if (!UserSession.getInstance().isLogin()) {
            //没有登录 隐藏剩余次数和虚线
            llRest.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
        updateUserInfoView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_mine_new, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        refreshUi();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed messages are dropped so none runs a view update after the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            countdownTimer.cancelAll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // the tab is shown again: the uses left may have changed meanwhile
        if (!hidden) {
            refreshUi();
        }
    }

    /**
     * Delivered on the main thread for RxBus events tagged "refresh"; each known type posts
     * handler messages one second later, and other types are ignored.
     */
    @Subscribe(tags = {
            @Tag("refresh")

                    },
            thread = EventThread.MAIN_THREAD
                    )
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        if (type.equals("userinfo")) {
            // Both messages carry the same delay and are queued in this order, so the user-info
            // update runs before the directory step.
            handler.sendEmptyMessageDelayed(MSG_USER_INFO, 1000);
            handler.sendEmptyMessageDelayed(MSG_CREATE_DIRECTORY, 1000);
        } else if (type.equals("logining")) {
            handler.sendEmptyMessageDelayed(MSG_LOGINING, 1000);
        } else if (type.equals("login_complete")) {
            handler.sendEmptyMessageDelayed(MSG_USER_INFO, 1000);
        }
    }

    /**
     * Each listed view lands here; an id with no case in the switch does nothing.
     */
    @OnClick({R.id.iv_charge, R.id.m_name_tv, R.id.iv_setting, R.id.ll_lxkf, R.id.ll_gywm,
            R.id.ll_yhxy, R.id.ll_yszc, R.id.m_head_iv, R.id.ll_fkjb, R.id.ll_xfjl, R.id.iv_my_create, R.id.tv_refresh_vip, R.id.tv_charge,
            2131297633})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_my_create:
                startActivity(new Intent(getActivity(), HistoryRecordsActivity.class));
                break;
            case R.id.m_name_tv:
            case R.id.m_head_iv:
                if (UserSession.getInstance().isLogin()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else Utils.goLogin(getActivity());
                break;

            case R.id.iv_setting:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_charge:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fkjb:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lxkf:
                // When customer service is enabled in AppConfig it opens directly with no login
                // check; otherwise only a signed-in user reaches the service screen, and others
                // are sent to login.
                if (AppConfig.getInstance().isCustomerServiceEnabled()) {
                    Utils.goService(0, requireActivity());
                    break;
                }
                if (UserSession.getInstance().isLogin()) {
                    startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
                } else {
                    Utils.goLogin(requireActivity());
                }

                break;
            case R.id.ll_gywm:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yhxy:
                HelpActivity.start(getActivity(), "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.ll_xfjl:
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yszc:
                HelpActivity.start(getActivity(), getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                break;
            case R.id.tv_refresh_vip://刷新会员按钮
                // The button stays unclickable for the ten-second countdown. Each one-second tick
                // shows the whole seconds left, for example "已刷新(9s)" when 9,500 ms remain, and
                // the end restores the label and clicking.
                tvRefreshVip.setClickable(false);
                if (countdownTimer == null) {
                    countdownTimer = new CountdownTimerWrapper(10 * 1000, 1000);
                }
                countdownTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onCountdownEnd() {
                        tvRefreshVip.setText("刷新会员");
                        tvRefreshVip.setClickable(true);
                    }

                    @Override
                    public void onProgress(long millisUntilFinished) {
                        tvRefreshVip.setText("已刷新(" + millisUntilFinished / 1000 + "s)");
                    }
                }, "refresh_vip");
                // An ad load with an empty id and no callback starts on each refresh tap.
                AdManager.getInstance(requireActivity()).loadAd("", null);
                // With a ban list loaded, the report callback parses the reply as a BanBean. When
                // the first user's status is "0" it removes this user's ban entry, so the next
                // view update hides the ban label.
                if (ChatCache.getInstance().hasBanList()) {
                    //刷新用户黑名单信息
                    new EventReporter().report(json -> {
                        if ("0".equals(GsonUtils.jsonToBean(json, BanBean.class).getUsers().get(0).getStatus())) {
                            ChatCache.getInstance().removeBanInfo(UserSession.userId);
                        }
                    });
                }
                break;
            case R.id.tv_charge:
                // The action follows the label written by updateUserInfoView: "成为会员" or "续费会员"
                // open ChargeActivity, "我的权益" opens the equity dialog, and any other text does
                // nothing.
                if (tvCharge.getText().equals("成为会员") || tvCharge.getText().equals("续费会员")) {
                    intent.setClass(getActivity(), ChargeActivity.class);
                    startActivity(intent);
                } else if (tvCharge.getText().equals("我的权益")) {
                    //弹出对话框
                    Dialog equityDialog = new EquityDialog(getActivity());
                    equityDialog.setCanceledOnTouchOutside(true);
                    equityDialog.show();
                }
                break;
        }
    }
}
