/*
 * Tests FlowResultShowActivity under Robolectric. Each test opens the screen with a key and a
 * ParamsInfos request, runs the main looper until its StreamEditText has stopped receiving and
 * typing, and then checks the text, the word count, the originality panel, and what saving,
 * copying, exporting, the floating menu and the PPT button do. finished is the shared wait, and
 * ArticleImitationTest calls it as well. Some tests change StandInServer.freeUses or
 * AppConstants.BASE_URL before opening the screen, and serverRefusalsAreHandled passes fixed JSON
 * replies to answering. The last test drives StreamEditText on its own: queued text is typed one
 * character at a time, and the stream listener fires once.
 */
package com.mg.aigwxz.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.utils.widget.StreamEditText;
import com.mg.aigwxz.xzui.activity.home.PPTOutlineStreamActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;
import com.mg.aigwxz.xzui.activity.personal.HistoryStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** 创作结果: the streamed answer and what the user does with it. */
public class FlowResultShowTest extends AppTest {

    /** Opens the screen with the extras its callers send. */
    private static FlowResultShowActivity open(String key, String promptId, String content, String... conditions) {
        ParamsInfos params = new ParamsInfos();
        params.content = content;
        params.promptId = promptId;
        // Copied into an ArrayList because Arrays.asList is fixed-size. With no conditions given,
        // the list is empty rather than null.
        params.conditions = new ArrayList<>(Arrays.asList(conditions));
        // changeType and intensity are the same in every test, so only key, promptId, content and
        // conditions vary between cases.
        params.changeType = "1";
        params.intensity = 3;
        // The command goes in as extra "key" and the request as "key_index". setup() takes the
        // activity through create, start and resume before it is returned.
        Intent intent = new Intent().putExtra("key", key).putExtra("key_index", params);
        return Robolectric.buildActivity(FlowResultShowActivity.class, intent).setup().get();
    }

    /** Runs the clock until the stream has ended and its text is typed out; returns the text. */
    public static String finished(FlowResultShowActivity a) throws InterruptedException {
        StreamEditText t = a.findViewById(R.id.m_result_tv);
        // The condition idles 300 ms, samples the state, idles another 300 ms and requires both
        // samples to show neither sending nor typing. A short gap between two chunks of the stream
        // is therefore not taken as the end.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            boolean done = !t.isSend() && !t.isTyping();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return done && !t.isSend() && !t.isTyping();
        });
        // If the wait ever gives up with the stream still active, this fails as "still streaming"
        // rather than as a puzzling text mismatch later on.
        assertFalse("still streaming", t.isSend() || t.isTyping());
        return t.getText().toString();
    }

    private static boolean shown(FlowResultShowActivity a, int id) {
        // Only the view's own visibility is read; a visible view inside a hidden parent still
        // counts as shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The floating menu entry with this title. */
    private static View menu(FlowResultShowActivity a, String title) {
        // Every child of llList is cast to TextView, so a child of another type throws
        // ClassCastException. A title with no match fails with the title as the message.
        ViewGroup list = a.findViewById(R.id.llList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i)).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError(title);
    }

    @Test
    public void streamedAnswerIsSavedCopiedExportedAndListed() throws Exception {
        signIn();
        FlowResultShowActivity a = open("1012", null, "写一篇防汛工作汇报，突出预案演练");
        StreamEditText result = a.findViewById(R.id.m_result_tv);
        int saved = AppDatabase.getInstance().getHistory().size();
        // Waits for typing to begin, so the save click lands while the answer is still arriving
        // and is refused with the "thinking" toast.
        await(result::isTyping);
        click(a.findViewById(R.id.save_tv));
        assertEquals("思考中，请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, AppDatabase.getInstance().getHistory().size());

        String text = finished(a);
        assertTrue(text, text.startsWith("写一篇防汛工作汇报") && text.contains("预案演练"));
        // The size label is the text length followed by 字; a 120-character answer shows "120字".
        assertEquals(text.length() + "字", text(a, R.id.size_tv));
        assertFalse(shown(a, R.id.iv_gif));
        // Key 1012 writes from the request, so the originality panel stays hidden.
        assertFalse(shown(a, R.id.result_comparing_ll));

        click(a.findViewById(R.id.save_tv));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // The newest history row is at index 0.
        assertEquals(text, AppDatabase.getInstance().getHistory().get(0).record);

        click(a.findViewById(R.id.m_copy));
        // Copying first asks for confirmation; only the positive button puts the text on the
        // clipboard.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(text, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // A copy is also recorded in HistoryStore under KEY_COPY_RECORD, newest first.
        assertEquals(text, HistoryStore.getInstance().getList(HistoryStore.KEY_COPY_RECORD).get(0).content);

        click(a.findViewById(R.id.export_tv));
        String exported = ShadowToast.getTextOfLatestToast();
        assertTrue(exported, exported.startsWith("已导出到：") && exported.endsWith(".txt"));
        // "已导出到：" is 5 characters, so substring(5) is the file path. The file, read back as UTF-8,
        // must equal the text exactly.
        assertEquals(text, new String(Files.readAllBytes(new File(exported.substring(5)).toPath()), StandardCharsets.UTF_8));

        click(a.findViewById(R.id.m_right_tv));
        assertEquals(HistoryRecordsActivity.class.getName(), started(a));
        click(a.findViewById(R.id.iv_back));
        assertTrue(a.isFinishing());

        // a result handed in without a request is shown as it is
        FlowResultShowActivity given = Robolectric.buildActivity(FlowResultShowActivity.class, new Intent().putExtra("result", text)).setup().get();
        // With a "result" extra and no "key", the text is shown as given, so the word count is
        // there without waiting for a stream.
        assertEquals(text.length() + "字", text(given, R.id.size_tv));
        assertTrue(shown(given, R.id.m_copy));
    }

    @Test
    public void eachKeySendsItsCommandAndPolishingShowsOriginality() throws Exception {
        signIn();
        // 1012 writes from the request, 1038 from the conditions: neither compares
        String written = finished(open("1012", null, "关于安全生产的通知"));
        // The written text repeats the request as a heading, then a blank line and the first
        // numbered section.
        assertTrue(written, written.startsWith("关于安全生产的通知\n\n一、"));
        // The content is empty, so the heading and the first item come from the two conditions.
        FlowResultShowActivity creater = open("1038", "223", "", "年度工作总结", "销售部门");
        String composed = finished(creater);
        assertTrue(composed, composed.startsWith("年度工作总结\n\n一、销售部门"));
        assertFalse(shown(creater, R.id.result_comparing_ll));

        // 1019 and 1020 rewrite the content and show how much of it is new
        FlowResultShowActivity rewrite = open("1019", "215", "重要");
        // The one word is wholly replaced, so originality is 100.00%, and m_compare_tv shows the
        // rewritten text.
        assertEquals("关键", finished(rewrite));
        assertTrue(shown(rewrite, R.id.result_comparing_ll));
        assertEquals("100.00%", text(rewrite, R.id.m_originality_tv));
        assertEquals("关键", text(rewrite, R.id.m_compare_tv));
        FlowResultShowActivity half = open("1020", "215", "提高");
        assertEquals("提升", finished(half));
        // In "提高" to "提升", one of the two characters changes: 50.00%, always with two decimals.
        assertEquals("50.00%", text(half, R.id.m_originality_tv));
        // under half new is shown as 60 to 80
        FlowResultShowActivity little = open("1019", "215", "加强管理");
        assertEquals("强化管理", finished(little));
        // The percent sign is stripped before parsing, and only the 60 to 80 range is asserted,
        // not one exact value.
        float shownPercent = Float.parseFloat(text(little, R.id.m_originality_tv).replace("%", ""));
        assertTrue(shownPercent + "", shownPercent >= 60 && shownPercent <= 80);
    }

    @Test
    public void floatingMenuWorksOnTheLastResult() throws Exception {
        signIn();
        FlowResultShowActivity a = open("1012", null, "重要工作部署");
        String first = finished(a);
        View button = a.findViewById(R.id.show_list_button);
        View list = a.findViewById(R.id.llList);
        // The button width is 52 dp converted with the screen density and rounded to whole pixels.
        assertEquals(Math.round(52 * a.getResources().getDisplayMetrics().density), button.getLayoutParams().width);
        // The menu's container starts GONE, and clicking the button is what shows it.
        assertEquals(View.GONE, ((View) list.getParent()).getVisibility());
        click(button);
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());

        click(menu(a, "文章润色"));
        await(((StreamEditText) a.findViewById(R.id.m_result_tv))::isTyping);
        // A second menu command while the first is still typing is refused with the same toast as
        // an early save.
        click(menu(a, "英语翻译"));
        assertEquals("思考中，请稍后尝试", ShadowToast.getTextOfLatestToast());
        String polished = finished(a);
        // Polishing works on the whole previous result; here it replaces every 重要 with 关键.
        assertEquals(first.replace("重要", "关键"), polished);
        assertTrue(shown(a, R.id.result_comparing_ll));

        click(menu(a, "英语翻译"));
        String translated = finished(a);
        // Translation starts from the polished text, not the first one. Its result keeps the
        // polished opening and hides the originality panel.
        assertTrue(translated, translated.startsWith(polished.substring(0, 6)) && translated.contains("英文"));
        assertFalse(shown(a, R.id.result_comparing_ll));

        click(menu(a, "文章扩写"));
        assertNotEquals(translated, finished(a));
        click(menu(a, "文章缩写"));
        assertFalse(finished(a).isEmpty());
        click(menu(a, "重新生成"));
        // Regenerating goes back to the original request and gives exactly the first answer again.
        assertEquals(first, finished(a));

        click(a.findViewById(R.id.close_button));
        // Closing the menu brings the floating button back.
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void pptPromptsHandTheTextToTheOutline() throws Exception {
        signIn();
        // This key and promptId pair shows the PPT button in place of the copy button.
        FlowResultShowActivity a = open("1038", "11361", "", "数字政府建设");
        assertFalse(shown(a, R.id.m_copy));
        assertTrue(shown(a, R.id.m_ppt));
        String text = finished(a);
        click(a.findViewById(R.id.m_ppt));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PPTOutlineStreamActivity.class.getName(), next.getComponent().getClassName());
        // The finished text goes to the outline screen as extra "LongText".
        assertEquals(text, next.getStringExtra("LongText"));
    }

    @Test
    public void standInErrorsAreShown() throws Exception {
        signIn();
        // illegal words in the request are typed back in red
        FlowResultShowActivity illegal = open("1012", null, "远离赌博");
        // The answer is the illegal word itself, typed back.
        assertEquals("赌博", finished(illegal));
        // Exactly one ForegroundColorSpan covers the two characters of that word.
        assertEquals(1, ((StreamEditText) illegal.findViewById(R.id.m_result_tv)).getText().getSpans(0, 2, ForegroundColorSpan.class).length);
        // A request of only a space gets the empty-request message as its text.
        assertEquals("请求内容为空，请修改后重试!", finished(open("1012", null, " ")));

        // 406: the stream stops with nothing to save
        StandInServer.freeUses = 0;
        // With no free uses left the stream ends empty, and the loading gif is hidden.
        FlowResultShowActivity limit = open("1012", null, "写一份值班安排");
        assertEquals("", finished(limit));
        assertFalse(shown(limit, R.id.iv_gif));
        click(limit.findViewById(R.id.save_tv));
        // Saving empty text gives the "enter text first" toast, not a save.
        assertEquals("请先输入文案!", ShadowToast.getTextOfLatestToast());

        // no server: the loading gif goes away
        AppConstants.BASE_URL = CLOSED;
        // With BASE_URL set to CLOSED, the result is empty and the gif is hidden as well.
        FlowResultShowActivity offline = open("1012", null, "写一份值班安排");
        assertEquals("", finished(offline));
        assertFalse(shown(offline, R.id.iv_gif));
    }

    @Test
    public void serverRefusalsAreHandled() throws Exception {
        // There is no signIn in this test. A 400 reply with an empty message falls back to the
        // generic server-error text.
        answering("{\"code\":400,\"message\":\"\"}");
        assertEquals("服务器错误，请修改后重试!", finished(open("1012", null, "写一份值班安排")));

        answering("{\"code\":400,\"message\":\"次数已用完\"}");
        FlowResultShowActivity used = open("1012", null, "写一份值班安排");
        // A non-empty message becomes the result text. The trial_procedure toast follows, and
        // ChargeActivity opens.
        assertEquals("次数已用完", finished(used));
        assertEquals(used.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), started(used));
        // Once a session with a userId is saved, the same reply opens no screen.
        UserSession.getInstance().save("{\"userId\":\"u1\"}");
        FlowResultShowActivity member = open("1012", null, "写一份值班安排");
        assertEquals("次数已用完", finished(member));
        assertEquals(null, shadowOf(member).getNextStartedActivity());

        answering("{\"code\":401,\"message\":\"用户id不存在\"}");
        FlowResultShowActivity unknown = open("1012", null, "写一份值班安排");
        // finished is called only to wait for the stream to end; its text is not checked.
        finished(unknown);
        // A 401 reply sends the user to PreLoginActivity.
        assertEquals(PreLoginActivity.class.getName(), started(unknown));
    }

    @Test
    public void streamEditTextTypesQueueThenClosesOnce() {
        // The widget is built alone, with no activity around it.
        StreamEditText t = new StreamEditText(app);
        int[] closed = {0};
        t.clearTypingText();
        t.setTypingText("一二");
        t.setOnStreamListener(() -> closed[0]++);
        // The listener is set between two setTypingText calls; both pieces still join the same
        // queue.
        t.setTypingText("三");
        idle();
        // After one idle only the first character is typed, so text appears one character per
        // tick.
        assertEquals("一", t.getText().toString());
        assertTrue(t.isTyping());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("一二三", t.getText().toString());
        // All text is typed, yet the listener has not fired, because sending has not been turned
        // off.
        assertEquals(0, closed[0]);
        t.setSend(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        t.setSend(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // setSend(false) was called twice, but the listener ran only once.
        assertEquals(1, closed[0]);
        assertFalse(t.isTyping());

        t.setTypingText("四五六");
        idle();
        t.clearTypingText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "四" was typed before clearTypingText dropped the rest of "四五六", and clearing leaves
        // isSend true.
        assertEquals("一二三四", t.getText().toString());
        assertTrue(t.isSend());
    }
}
