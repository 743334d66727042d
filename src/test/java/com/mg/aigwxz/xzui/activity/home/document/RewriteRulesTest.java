/*
 * Checks what DocumentRewriteActivity does before a rewrite is sent, reusing open, rewrite and
 * TEXT from DocumentRewriteTest. The checks run in order: the sign-in tip, the empty-input toast,
 * used-up trials leading to ChargeActivity, and then members streamed into FlowResultShowActivity.
 * Short input is offered to 公文写作 instead, and sensitive words, a server reporting no uses left,
 * and an unreachable BASE_URL each stop the request with a tip or a toast. tip() and tipMessage()
 * read the latest AlertDialog.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import static com.mg.aigwxz.xzui.activity.home.document.DocumentRewriteTest.TEXT;
import static com.mg.aigwxz.xzui.activity.home.document.DocumentRewriteTest.open;
import static com.mg.aigwxz.xzui.activity.home.document.DocumentRewriteTest.rewrite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.FlowResultShowTest;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks before a rewrite is sent, and what the user sees when it is refused. */
public class RewriteRulesTest extends AppTest {

    /**
     * Throws ClassCastException if the latest dialog is of any other type.
     */
    static AlertDialog tip() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String tipMessage() {
        return shadowOf(tip()).getMessage().toString();
    }

    @Test
    public void rewriteNeedsSignInInputAndUsesAndStreamsForMembers() throws Exception {
        DocumentRewriteActivity a = open(false);
        ((EditText) a.findViewById(R.id.et_input)).setText(TEXT);
        click(a.findViewById(R.id.tv_rewrite));
        // The sign-in check comes before any check on the text, and accepting the tip opens
        // PreLoginActivity.
        assertEquals("您尚未登录，请先登录!", tipMessage());
        click(tip().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(PreLoginActivity.class.getName(), started(a));

        signIn();
        ((EditText) a.findViewById(R.id.et_input)).setText("");
        click(a.findViewById(R.id.tv_rewrite));
        // Signed in with an empty field, the user gets a toast asking for text.
        assertEquals("请输入文案!", ShadowToast.getTextOfLatestToast());

        useUpTrials();
        ((EditText) a.findViewById(R.id.et_input)).setText(TEXT);
        click(a.findViewById(R.id.tv_rewrite));
        // With trials used up, trial_procedure is shown and ChargeActivity opens in place of the
        // rewrite.
        assertEquals(a.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), started(a));

        // a member's rewrite streams into the result screen (key 1019)
        vip(true);
        Intent stream = rewrite(a, TEXT);
        assertEquals(FlowResultShowActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("1019", stream.getStringExtra("key"));
        // The member path packs the same content, changeType "2" and intensity 2 into a
        // ParamsInfos, where ReWritingResultActivity received them as plain extras.
        ParamsInfos params = stream.getParcelableExtra("key_index");
        assertEquals(TEXT, params.content);
        assertEquals("2", params.changeType);
        assertEquals(2, params.intensity);
        FlowResultShowActivity result = Robolectric.buildActivity(FlowResultShowActivity.class, stream).setup().get();
        String shown = FlowResultShowTest.finished(result);
        assertTrue(shown, shown.startsWith("强化领导"));
    }

    @Test
    public void shortInputOffersWritingInstead() throws Exception {
        signIn();
        DocumentRewriteActivity a = open(false);
        ((EditText) a.findViewById(R.id.et_input)).setText("写一篇防汛工作汇报");
        click(a.findViewById(R.id.tv_rewrite));
        // Short text gets a tip starting with 文案过少. Accepting it hands the text to
        // DocumentWritingActivity as the input extra and finishes this screen.
        assertTrue(tipMessage().startsWith("文案过少"));
        click(tip().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent writing = shadowOf(a).getNextStartedActivity();
        assertEquals(DocumentWritingActivity.class.getName(), writing.getComponent().getClassName());
        assertEquals("写一篇防汛工作汇报", writing.getStringExtra("input"));
        assertTrue(a.isFinishing());

        DocumentRewriteActivity b = open(false);
        ((EditText) b.findViewById(R.id.et_input)).setText("要认真开展安全生产检查。");
        click(b.findViewById(R.id.tv_rewrite));
        // Declining the tip goes ahead with the rewrite, and its result screen receives the short
        // text as inputStr.
        click(tip().getButton(AlertDialog.BUTTON_NEGATIVE));
        await(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals("要认真开展安全生产检查。", shadowOf(b).getNextStartedActivity().getStringExtra("inputStr"));
    }

    @Test
    public void sensitiveWordsSpentUsesAndAnUnreachableServerAreShown() throws Exception {
        signIn();
        DocumentRewriteActivity a = open(false);
        EditText input = a.findViewById(R.id.et_input);
        input.setText(TEXT + "严厉打击赌博违法行为。");
        click(a.findViewById(R.id.tv_rewrite));
        // The check replies asynchronously, so the test waits for a showing AlertDialog. The
        // appended sentence makes the text be refused, and nothing is started.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && tip().isShowing());
        assertEquals("检测到敏感词，请重新输入!", tipMessage());
        assertNull(shadowOf(a).getNextStartedActivity());

        ShadowDialog.reset();
        // Resetting drops the previous tip so the wait below sees a new one. With freeUses at 0
        // the server reports no uses left, which the tip shows as 次数已用完.
        StandInServer.freeUses = 0;
        input.setText(TEXT);
        click(a.findViewById(R.id.tv_rewrite));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("次数已用完", tipMessage());

        AppConstants.BASE_URL = CLOSED;
        click(a.findViewById(R.id.tv_rewrite));
        // With BASE_URL set to CLOSED the check itself fails, a toast asks the user to retry, and
        // no screen is started.
        await(() -> "检测失败,请重试或者联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("检测失败,请重试或者联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
