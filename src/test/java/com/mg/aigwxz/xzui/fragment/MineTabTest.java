/*
 * Checks the Mine tab of HomeActivity: the signed-out card, signing in through PreLoginActivity,
 * the member card for lifetime, dated and non-members, the refresh countdown and where each menu
 * entry leads. The home controller is kept in a field so open can read the next started intent
 * from it and each test can destroy it at the end. open builds the started screen from that intent
 * so its own views can be checked, and refreshCard posts the login_complete event on RxBus, after
 * which the card shows the new state.
 */
package com.mg.aigwxz.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.TrialManager;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.activity.HistoryRecordsActivity;
import com.mg.aigwxz.xzui.activity.HomeActivity;
import com.mg.aigwxz.xzui.activity.mine.AboutActivity;
import com.mg.aigwxz.xzui.activity.mine.BillsActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.FeedBackActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;
import com.mg.aigwxz.xzui.activity.mine.SetActivity;
import com.mg.aigwxz.xzui.activity.mine.UserInfoActivity;
import com.mg.aigwxz.xzui.activity.mine.WeChatServiceActivity;
import com.mg.aigwxz.xzui.dialog.EquityDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The Mine tab: sign-in, the card for each kind of user, the refresh countdown and every menu entry. */
public class MineTabTest extends AppTest {
    /**
     * Set by openMineTab, which each test calls first, since open and the destroy at the end use
     * it.
     */
    private ActivityController<HomeActivity> home;

    private View openMineTab() {
        // Each call builds a new HomeActivity; the fragment is looked up after the Mine tab tap.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.tab_mine_tv));
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineNewFragment) return f.getView();
        }
        throw new AssertionError("no Mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and starts the screen it opens from the intent it sent. */
    @SuppressWarnings("unchecked")
    private Activity open(View v) throws ClassNotFoundException {
        // The click must start a screen, or next is null; getNextStartedActivity also takes the
        // intent off the queue, so each open sees only its own click's start.
        click(v);
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // The class is loaded from the intent's component and built with the same intent, so its
        // extras reach the screen.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    private void refreshCard() {
        // Posts under the tag "refresh"; idling the main looper for a second lets the subscriber
        // run and the card update.
        RxBus.get().post("refresh", new RefreshEvent("login_complete"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void signingInFromTheMineTabFillsTheCard() throws Exception {
        View mine = openMineTab();
        // Signed out, the card asks to log in and hides the remaining uses.
        assertEquals("请登录", text(mine, R.id.m_name_tv));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_rest).getVisibility());
        PreLoginActivity login = (PreLoginActivity) open(mine.findViewById(R.id.m_name_tv));

        // With the network closed, login shows network_error and neither finishes the screen nor
        // signs in.
        AppConstants.BASE_URL = CLOSED;
        click(login.findViewById(R.id.login_tv));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || UserSession.getInstance().isLogin());

        // After a real login the screen finishes; a second of idle lets the card show 用户 plus the
        // id, and 3 free uses.
        AppConstants.BASE_URL = server.url();
        click(login.findViewById(R.id.login_tv));
        await(login::isFinishing);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("用户" + UserSession.userId, text(mine, R.id.m_name_tv));
        assertEquals(UserSession.userId, text(mine, R.id.m_userinfo_tv));
        assertEquals("3次", text(mine, R.id.tv_rest));
        // Using one trial and switching tabs away and back brings the count to 2次.
        TrialManager.getInstance().consume();
        click(home.get().findViewById(R.id.tab_home_tv));
        click(home.get().findViewById(R.id.tab_mine_tv));
        ShadowLooper.idleMainLooper();
        assertEquals("2次", text(mine, R.id.tv_rest));
        // The refresh button shows, no dialog is left open, and a non-empty wyc_face file exists
        // on external storage.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_refresh_vip).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "wyc_face").length() > 0);
        home.destroy();
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        View mine = openMineTab();
        // ids and screens pair by index; signed out, the head image and customer service both lead
        // to PreLoginActivity.
        int[] ids = {R.id.iv_my_create, R.id.m_head_iv, R.id.iv_setting, R.id.iv_charge, R.id.tv_charge, R.id.ll_fkjb,
                R.id.ll_lxkf, R.id.ll_gywm, R.id.ll_xfjl};
        Class<?>[] screens = {HistoryRecordsActivity.class, PreLoginActivity.class, SetActivity.class, ChargeActivity.class,
                ChargeActivity.class, FeedBackActivity.class, PreLoginActivity.class, AboutActivity.class, BillsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], open(mine.findViewById(ids[i])).getClass());
        }
        // The terms and privacy entries open a screen whose title and web view's loaded URL are
        // checked.
        Activity terms = open(mine.findViewById(R.id.ll_yhxy));
        assertEquals("用户服务条款", text(terms.getWindow().getDecorView(), R.id.m_title_tv));
        assertEquals(Utils.getUserStatementUrl(), shadowOf((WebView) terms.findViewById(R.id.help_wv)).getLastLoadedUrl());
        Activity privacy = open(mine.findViewById(R.id.ll_yszc));
        assertEquals(terms.getString(R.string.app_name) + "隐私政策", text(privacy.getWindow().getDecorView(), R.id.m_title_tv));
        assertEquals(Utils.getPrivacyUrl(), shadowOf((WebView) privacy.findViewById(R.id.help_wv)).getLastLoadedUrl());

        // Signed in, the same two entries open UserInfoActivity and WeChatServiceActivity.
        signIn();
        assertEquals(UserInfoActivity.class, open(mine.findViewById(R.id.m_head_iv)).getClass());
        assertEquals(WeChatServiceActivity.class, open(mine.findViewById(R.id.ll_lxkf)).getClass());
        home.destroy();
    }

    @Test
    public void vipCardShowsLifetimeExpiryOrRemainingUses() throws Exception {
        View mine = openMineTab();
        signIn();
        vip(true);
        // The year comes from the clock, so an end 31 years ahead counts as lifetime and one 30
        // years ahead, below, shows as a date whenever the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SPUtils.put("vip_end_time", (year + 31) + "-06-30 00:00:00");
        refreshCard();
        assertEquals("您已是终身会员，尊享永久权益。", text(mine, R.id.tv_desc));
        // Lifetime hides the remaining uses, and tv_charge opens EquityDialog, which
        // dialog_button_tv closes.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_rest).getVisibility());
        click(mine.findViewById(R.id.tv_charge));
        Dialog equity = ShadowDialog.getLatestDialog();
        assertTrue(equity instanceof EquityDialog && equity.isShowing());
        click(equity.findViewById(R.id.dialog_button_tv));
        assertFalse(equity.isShowing());

        SPUtils.put("vip_end_time", (year + 30) + "-06-30 00:00:00");
        refreshCard();
        // The expiry shows the date part only, and the button offers renewal, which opens
        // ChargeActivity.
        assertEquals("会员到期时间：" + (year + 30) + "-06-30", text(mine, R.id.tv_desc));
        assertEquals("续费会员", text(mine, R.id.tv_charge));
        click(mine.findViewById(R.id.tv_charge));
        assertEquals(ChargeActivity.class.getName(), started(home.get()));

        // A non-member sees the offer to join and the remaining uses again.
        vip(false);
        refreshCard();
        assertEquals("成为会员", text(mine, R.id.tv_charge));
        assertEquals("会员尊享更多专属权益", text(mine, R.id.tv_desc));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_rest).getVisibility());
        home.destroy();
    }

    @Test
    public void refreshVipCountsDownTenSeconds() throws Exception {
        View mine = openMineTab();
        signIn();
        refreshCard();
        TextView refresh = mine.findViewById(R.id.tv_refresh_vip);
        // A tap disables the button at 10s; after 4 seconds it reads 6s, and after the other 6 it
        // returns to 刷新会员 and is clickable again.
        click(refresh);
        assertFalse(refresh.isClickable());
        assertEquals("已刷新(10s)", refresh.getText().toString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("已刷新(6s)", refresh.getText().toString());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("刷新会员", refresh.getText().toString());
        assertTrue(refresh.isClickable());
        home.destroy();
    }
}
