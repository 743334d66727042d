/*
 * Tests DocumentWritingActivity opened from the home 公文写作 shortcut. A template row fills the
 * request, and start hands it to FlowResultShowActivity under key "1012", whose finished text
 * begins with that request. Collected instructions are stored through SPUtils under
 * collect_instruction as a JSON array, and the tests cover the star icon, duplicate refusal,
 * picking and deleting. Other tests cover paste behind clipboard consent remembered as
 * refuse_clipboard, clear confirmation, and the start checks for empty input, sign-in, used-up
 * trials and membership.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.FlowResultShowTest;
import com.mg.aigwxz.xzui.activity.HomeActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 公文写作: the request typed or picked, then handed to the result screen. */
public class DocumentWritingTest extends AppTest {

    /** Opens the screen from the home shortcut 公文写作, as the app does. */
    private DocumentWritingActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        click(home.findViewById(R.id.tv_gwxz));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DocumentWritingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DocumentWritingActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the latest dialog is not an AlertDialog.
     */
    private static void answer(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /**
     * Returns the resource the collect icon was created from, which tells the collected and
     * uncollected mipmaps apart.
     */
    private static int icon(DocumentWritingActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void templateRequestOpensResultScreenThatWritesIt() throws Exception {
        signIn();
        DocumentWritingActivity a = open();
        EditText input = a.findViewById(R.id.et_input);
        // Tapping template row 2 copies its text into the input.
        clickRow(a.findViewById(R.id.recyclerView), 2, 0);
        assertEquals("关于我市优化营商环境的工作汇报，1000字左右", input.getText().toString());

        click(a.findViewById(R.id.tv_start_create));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FlowResultShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1012", next.getStringExtra("key"));
        // The request travels inside a ParamsInfos under key_index, and its content equals the
        // input text.
        assertEquals(input.getText().toString(), ((ParamsInfos) next.getParcelableExtra("key_index")).content);

        FlowResultShowActivity result = Robolectric.buildActivity(FlowResultShowActivity.class, next).setup().get();
        String text = FlowResultShowTest.finished(result);
        // The finished text is the request, a blank line, then a section numbered 一、; the counter
        // shows its length followed by 字.
        assertTrue(text, text.startsWith(input.getText() + "\n\n一、"));
        assertEquals(text.length() + "字", ((TextView) result.findViewById(R.id.size_tv)).getText().toString());
    }

    @Test
    public void collectedInstructionsAreKeptPickedAndDeleted() {
        DocumentWritingActivity a = open();
        EditText input = a.findViewById(R.id.et_input);
        View collect = a.findViewById(R.id.ll_collect);
        click(collect);
        // With an empty input, collect is refused, and the list button is refused while nothing
        // has been collected.
        assertEquals("当前输入框为空，请先输入有效指令", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.m_collect_ll));
        assertEquals("收藏列表为空，请先收藏指令", ShadowToast.getTextOfLatestToast());

        input.setText("写一篇安全生产月活动总结");
        click(collect);
        input.setText("写一份防汛工作通知");
        // Each change to the input re-checks the icon, and the new text shows as uncollected until
        // it is collected.
        assertEquals(R.mipmap.icon_gwxz_uncollected, icon(a));
        click(collect);
        assertEquals(R.mipmap.icon_gwxz_collected, icon(a));
        click(collect);
        // Collecting the same text again is refused, and the stored array keeps both entries in
        // the order they were added.
        assertEquals("该指令已收藏，请换一个", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"写一篇安全生产月活动总结\",\"写一份防汛工作通知\"]", SPUtils.get("collect_instruction", ""));

        click(a.findViewById(R.id.m_collect_ll));
        View panel = a.findViewById(R.id.m_collect_bottom_ll);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = a.findViewById(R.id.collect_recycler_view);
        input.setText("写一篇安全生产月活动总结 ");
        // Matching is exact, so a trailing space makes the text count as not collected.
        assertEquals(R.mipmap.icon_gwxz_uncollected, icon(a));
        clickRow(list, 0, 0);
        assertEquals("写一篇安全生产月活动总结", input.getText().toString());
        // Picking row 0 puts its text into the input and turns the icon to collected.
        assertEquals(R.mipmap.icon_gwxz_collected, icon(a));
        // Each delete removes row 0. Once the list is empty the stored value is [] and the panel
        // hides.
        clickRow(list, 0, R.id.iv_delete);
        assertEquals("[\"写一份防汛工作通知\"]", SPUtils.get("collect_instruction", ""));
        clickRow(list, 0, R.id.iv_delete);
        assertEquals("[]", SPUtils.get("collect_instruction", ""));
        assertEquals(View.GONE, panel.getVisibility());

        // a new visit reads the kept list
        input.setText("写一份防汛工作通知");
        click(collect);
        // A fresh activity built without the home intent reads the saved list and shows its single
        // entry.
        DocumentWritingActivity again = Robolectric.buildActivity(DocumentWritingActivity.class).setup().get();
        click(again.findViewById(R.id.m_collect_ll));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.collect_recycler_view)).getAdapter().getItemCount());
        click(again.findViewById(R.id.iv_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void pasteAsksClipboardConsentAndClearConfirms() {
        DocumentWritingActivity a = open();
        EditText input = a.findViewById(R.id.et_input);
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "写一篇乡村振兴调研报告"));
        View paste = a.findViewById(R.id.tv_paste);

        click(paste);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", input.getText().toString());
        // Refusing leaves the input empty and stores refuse_clipboard as true; the next paste asks
        // again.
        assertEquals(true, SPUtils.get("refuse_clipboard", false));
        click(paste);
        answer(AlertDialog.BUTTON_POSITIVE);
        click(paste);
        assertEquals("写一篇乡村振兴调研报告", input.getText().toString());
        // Accepting sets the flag back to false, and the paste after that fills the input.
        assertEquals(false, SPUtils.get("refuse_clipboard", false));

        // once consented, paste reads the clipboard with no prompt
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "写一份值班安排通知"));
        // Resetting clears the latest dialog, so null below proves that no prompt appeared.
        ShadowDialog.reset();
        click(paste);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("写一份值班安排通知", input.getText().toString());

        click(a.findViewById(R.id.tv_clear));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("写一份值班安排通知", input.getText().toString());
        click(a.findViewById(R.id.tv_clear));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void startIsRefusedWithoutInputSignInOrFreeUses() {
        DocumentWritingActivity a = open();
        EditText input = a.findViewById(R.id.et_input);
        View start = a.findViewById(R.id.tv_start_create);
        click(start);
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        // Empty input gives a toast and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        input.setText("写一篇防汛工作汇报");
        click(start);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Signed out, start asks to sign in first: cancel starts nothing, and accept opens
        // PreLoginActivity.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(start);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(PreLoginActivity.class.getName(), started(a));

        // A saved session with a userId counts as signed in; with trials used up, start shows
        // trial_procedure and opens ChargeActivity.
        UserSession.getInstance().save("{\"userId\":\"u1\"}");
        useUpTrials();
        click(start);
        assertEquals(a.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), started(a));

        vip(true);
        click(start);
        // Membership lets start through to the result screen even though the trials are used up.
        assertEquals(FlowResultShowActivity.class.getName(), started(a));
    }
}
