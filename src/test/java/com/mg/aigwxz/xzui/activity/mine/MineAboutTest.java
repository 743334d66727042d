/*
 * Checks the about page and the satisfaction evaluation it links to. The about test taps the logo,
 * the version row and each link, and reads the intent each one starts. The evaluation tests rate
 * by sending a touch to the star bar, then check submit with and without sign-in and against a
 * closed server.
 */
package com.mg.aigwxz.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.activity.personal.AlgorithmActivity;
import com.mg.aigwxz.xzui.activity.personal.PersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The about page and its links, and the satisfaction evaluation it leads to. */
public class MineAboutTest extends AppTest {
    /**
     * Clicks the view and returns the next intent the activity started, or null if none was
     * started.
     */
    private static Intent next(Activity a, int id) {
        click(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    private static void rate(EvaActivity a, float stars) {
        // One star is taken as 36dp wide; the touch lands 1px short of the star edge, so at
        // density 1, 4 stars gives x = 143.
        float star = 36 * a.getResources().getDisplayMetrics().density;
        a.findViewById(R.id.m_eva_star).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, star * stars - 1, 5, 0));
    }

    @Test
    public void aboutShowsVersionAndChannelAndOpensEachLink() {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version row shows the app version.
        assertEquals("版本号：1.0", text(a, R.id.m_version_num_tv));
        // Two taps on the logo show no toast, and the third shows the channel.
        click(a.findViewById(R.id.logo));
        click(a.findViewById(R.id.logo));
        assertNull(ShadowToast.getLatestToast());
        click(a.findViewById(R.id.logo));
        assertEquals(AppConstants.CHANNEL, ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.m_version_ll));
        assertEquals("请到应用市场下载最新版!", ShadowToast.getTextOfLatestToast());

        // Parallel arrays: each link at index i must open the screen at the same index.
        int[] screens = {R.id.m_contact_ll, R.id.m_eva_ll, R.id.lin_personal_msg_list, R.id.m_algorithm_ll};
        Class<?>[] opened = {ContactActivity.class, EvaActivity.class, PersonalActivity.class, AlgorithmActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(opened[i].getName(), next(a, screens[i]).getComponent().getClassName());
        }
        int[] pages = {R.id.m_user_statement_ll, R.id.m_privacy_ll, R.id.m_share_sdk_ll, R.id.icp_tv};
        // Each of these links opens HelpActivity with its title; only the first two carry a URL to
        // check, because urls has two entries.
        String[] titles = {"用户服务条款", a.getString(R.string.app_name) + "隐私政策", "第三方SDK共享清单", "ICP备案"};
        String[] urls = {Utils.getUserStatementUrl(), Utils.getPrivacyUrl()};
        for (int i = 0; i < pages.length; i++) {
            Intent help = next(a, pages[i]);
            assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
            assertEquals(titles[i], help.getStringExtra("title"));
            if (i < urls.length) assertEquals(urls[i], help.getStringExtra("url"));
        }
        // The back icon finishes the page.
        click(a.findViewById(R.id.m_back_iv));
        assertTrue(a.isFinishing());
    }

    @Test
    public void evaluationIsRatedThenSubmitted() throws Exception {
        signIn();
        EvaActivity a = Robolectric.buildActivity(EvaActivity.class).setup().get();
        // A rating of 4, and a 4-character comment shown against the 200 limit.
        rate(a, 4);
        ((EditText) a.findViewById(R.id.m_input_et)).setText("写得很好");
        assertEquals("4/200", text(a, R.id.m_limit_tv));
        click(a.findViewById(R.id.m_eva_tv));
        await(a::isFinishing);
        assertEquals("满意度测评已提交!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void evaluationNeedsARatingThenASignedInUser() throws Exception {
        EvaActivity a = Robolectric.buildActivity(EvaActivity.class).setup().get();
        // Without a rating the submit is refused, and nothing is started.
        click(a.findViewById(R.id.m_eva_tv));
        assertEquals("请给满意度打分!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With a rating but no sign-in, submit opens PreLoginActivity.
        rate(a, 2.5f);
        assertEquals(PreLoginActivity.class.getName(), next(a, R.id.m_eva_tv).getComponent().getClassName());

        signIn();
        // Signed in but with the server closed, the failure toast shows and the page stays open.
        AppConstants.BASE_URL = CLOSED;
        click(a.findViewById(R.id.m_eva_tv));
        await(() -> "满意度提交失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("满意度提交失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
