/*
 * Shows the About screen. initView sets the title, shows the version name, and shows the algorithm
 * row for only one channel value. onViewClicked maps each tapped row to closing the page, opening
 * an activity or a web page, or showing a toast. Logo taps feed checkClickSpeed, which keeps the
 * latest tap times in a sliding array and shows the app channel when they fall within one second.
 * openAppMarket picks a store package from the build channel, checks it with isAppInstalled and
 * opens this app's listing through launchMarket; if that store is missing, openFallbackMarket
 * searches stores in a fixed order.
 */
package com.mg.aigwxz.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.activity.personal.AlgorithmActivity;
import com.mg.aigwxz.xzui.activity.personal.PersonalActivity;
import com.mg.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;
    @BindView(R.id.lin_personal_msg_list)
    LinearLayout linPersonalMsgList;
    @BindView(R.id.m_algorithm_ll)
    LinearLayout llAlgorithm;

    /**
     * Sets the length of the tap-time window. checkClickSpeed receives this same value, so the
     * array keeps this length after each reset.
     */
    final int requiredClicks = 3; // 需要的连续点击次数
    /**
     * Holds uptime values in tap order, oldest at index 0 and newest at the last index. It is all
     * zeros until taps fill it.
     */
    long[] clickTimes = new long[requiredClicks]; // 存储点击时间

    /**
     * With clicks 3 and duration 1000, taps at uptime 5000, 5300 and 5800 leave the array as 5000,
     * 5300, 5800. Since 5000 is at least 5800 minus 1000, which is 4800, the channel toast shows.
     * Taps at 5000, 5300 and 6100 do not, because 5000 is below 5100.
     */
    private void checkClickSpeed(int clicks, long duration) {
        // 将数组中的时间向左移动一位
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        // 记录当前点击的时间
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();

        // 判断是否在 duration 时间内连续点击了足够次数
        if (clickTimes[0] >= SystemClock.uptimeMillis() - duration) {
            // 在 duration 时间内连续点击，显示渠道信息
            clickTimes = new long[clicks]; // 重置点击时间数组
            // Unfilled slots hold 0, so fewer than N taps never fire unless uptime is itself below
            // duration. After firing, the array is rebuilt with length clicks and starts empty, so
            // the next toast needs a full N new taps.
            Toast.makeText(AboutActivity.this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    // 按渠道优先打开对应的应用商店
    private void openAppMarket() {
        // Each branch compares the build channel with one literal and tries that channel's own
        // store first. equals is called on the constant, so CHANNEL must not be null.
        if (AppConstants.CHANNEL.equals("baidu")) {
            if (isAppInstalled(AboutActivity.this, "com.baidu.appsearch")) {
                // Every call passes this app's own id as appPkg, so each branch opens the same
                // listing, only in a different store.
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.baidu.appsearch");
            } else {
                openFallbackMarket();
            }
        } else if (AppConstants.CHANNEL.equals("huawei")) {
            if (isAppInstalled(AboutActivity.this, "com.huawei.appmarket")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.huawei.appmarket");
            } else {
                openFallbackMarket();
            }
        } else if (AppConstants.CHANNEL.equals("oppo")) {
            if (isAppInstalled(AboutActivity.this, "com.oppo.market")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.oppo.market");
            } else {
                openFallbackMarket();
            }
        } else if (AppConstants.CHANNEL.equals("vivo")) {
            if (isAppInstalled(AboutActivity.this, "com.bbk.appstore")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.bbk.appstore");
            } else {
                openFallbackMarket();
            }
        } else if (AppConstants.CHANNEL.equals("xiaomi")) {
            if (isAppInstalled(AboutActivity.this, "com.xiaomi.market")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.xiaomi.market");
            } else {
                openFallbackMarket();
            }
        } else if (AppConstants.CHANNEL.equals("sanxing")) {
            if (isAppInstalled(AboutActivity.this, "com.sec.android.app.samsungapps")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.sec.android.app.samsungapps");
            } else {
                openFallbackMarket();
            }
        } else if (AppConstants.CHANNEL.equals("s360")) {
            if (isAppInstalled(AboutActivity.this, "com.qihoo.appstore")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.qihoo.appstore");
            } else {
                openFallbackMarket();
            }
        } else if (AppConstants.CHANNEL.equals("yingyongbao")) {
            if (isAppInstalled(AboutActivity.this, "com.tencent.android.qqdownloader")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.tencent.android.qqdownloader");
            } else {
                openFallbackMarket();
            }
        } else {
            // A channel that matches none of the literals tries four other stores in this order,
            // then falls back to the general search.
            if (isAppInstalled(AboutActivity.this, "com.wandoujia.phoenix2")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.wandoujia.phoenix2");
            } else if (isAppInstalled(AboutActivity.this, "com.taobao.appcenter")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.taobao.appcenter");
            } else if (isAppInstalled(AboutActivity.this, "com.hiapk.marketpho")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.hiapk.marketpho");
            } else if (isAppInstalled(AboutActivity.this, "cn.goapk.market")) {
                launchMarket(AboutActivity.this, "com.mg.aigwxz", "cn.goapk.market");
            } else {
                openFallbackMarket();
            }
        }
    }

    // 依次尝试已安装的应用商店
    private void openFallbackMarket() {
        // Stops at the first installed store in this fixed order. Each check rescans the full
        // installed-package list, so a device with none of these stores costs twelve scans before
        // the not-found toast.
        if (isAppInstalled(AboutActivity.this, "com.tencent.android.qqdownloader")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.tencent.android.qqdownloader");
        } else if (isAppInstalled(AboutActivity.this, "com.huawei.appmarket")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.huawei.appmarket");
        } else if (isAppInstalled(AboutActivity.this, "com.bbk.appstore")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.bbk.appstore");
        } else if (isAppInstalled(AboutActivity.this, "com.oppo.market")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.oppo.market");
        } else if (isAppInstalled(AboutActivity.this, "com.sec.android.app.samsungapps")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.sec.android.app.samsungapps");
        } else if (isAppInstalled(AboutActivity.this, "com.xiaomi.market")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.xiaomi.market");
        } else if (isAppInstalled(AboutActivity.this, "com.qihoo.appstore")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.qihoo.appstore");
        } else if (isAppInstalled(AboutActivity.this, "com.wandoujia.phoenix2")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.wandoujia.phoenix2");
        } else if (isAppInstalled(AboutActivity.this, "com.taobao.appcenter")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.taobao.appcenter");
        } else if (isAppInstalled(AboutActivity.this, "com.hiapk.marketpho")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.hiapk.marketpho");
        } else if (isAppInstalled(AboutActivity.this, "cn.goapk.market")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "cn.goapk.market");
        } else if (isAppInstalled(AboutActivity.this, "com.baidu.appsearch")) {
            launchMarket(AboutActivity.this, "com.mg.aigwxz", "com.baidu.appsearch");
        } else {
            // Reached only when none of the twelve listed stores is installed.
            showLongText("暂未找到");
        }
    }

    /**
     * 判断 设备是否安装目标应用
     *
     * @param context 上下文
     * @param packageName 需要判断的 应用包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Builds a list of every installed package name and checks membership with a linear scan.
        // A null package list yields false instead of an exception. What the list holds depends on
        // which packages the platform lets this app see.
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName); //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }


    /**
     * 启动到应用商店app详情界面
     *
     * @param appPkg    目标App的包名
     * @param marketPkg 应用商店包名，为空时不指定应用商店，否则跳转到目标市场的应用详情界面
     */
    public static void launchMarket(Context context, String appPkg, String marketPkg) {
        try {
            // Opens the detail page for appPkg through the market scheme. Without a package set,
            // any app that handles that scheme may answer.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                // Limits the intent to that one store. If that store cannot handle it,
                // startActivity fails instead of another app opening.
                marketIntent.setPackage(marketPkg);
            }
            // Required because context may be any Context, and starting an activity from a
            // non-activity context without this flag throws.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mTitleTv.setText("关于");
        Utils.setStatusBar(this, mRootLl);

        // Compares the constant against one channel literal. The row is removed from the layout
        // for every other channel, so it also takes no space.
        if (AppConstants.CHANNEL.equals("oppo")){
            llAlgorithm.setVisibility(View.VISIBLE);
        }else {
            llAlgorithm.setVisibility(View.GONE);
        }

        // The label prefix is fixed and the version name comes from Utils on every initView call.
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Each of the eleven ids here has a matching case below. A new clickable row needs an entry
     * here, a case in the switch and a listener in the binding class, or its taps do nothing.
     */
    @OnClick({R.id.logo, R.id.m_back_iv, R.id.m_version_ll, R.id.m_contact_ll, R.id.m_eva_ll, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.m_share_sdk_ll, R.id.icp_tv, R.id.lin_personal_msg_list, R.id.m_algorithm_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logo:
                // Passes requiredClicks so the tap array keeps the same length after a reset.
                checkClickSpeed(requiredClicks, 1000); // 检查1秒内是否连续点击了3次
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_contact_ll:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(this, EvaActivity.class));
                break;
            //隐私政策
            case R.id.m_privacy_ll:
                // The page title joins the app name resource with a fixed suffix. The URL comes
                // from Utils.
                HelpActivity.start(AboutActivity.this, getString(R.string.app_name) + "隐私政策", Utils.getPrivacyUrl());
                break;
            case R.id.icp_tv:
                HelpActivity.start(AboutActivity.this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.m_share_sdk_ll:
                HelpActivity.start(AboutActivity.this, "第三方SDK共享清单", "https://www.app-host.example/app/default/privacy/vendor/app_shareinfo.html");
                break;
            case R.id.m_version_ll:
                // Only shows a hint toast; tapping the version row opens no store.
                ToastUtils.show(this, "请到应用市场下载最新版!");
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.start(AboutActivity.this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.lin_personal_msg_list:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            case R.id.m_algorithm_ll:
                startActivity(new Intent(this, AlgorithmActivity.class));
                break;
        }
    }
}
