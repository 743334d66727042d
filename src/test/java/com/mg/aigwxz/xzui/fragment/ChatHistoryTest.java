/*
 * Checks how a chat built from a ToolsBean begins: its example questions, saved history loaded on
 * a tap, a seeded first exchange, and which rows a request carries. saved writes a chat to
 * preferences before the chat opens, and sent reads back from requestList what the last request
 * held. The helpers of ChatFragmentTest open the chat, ask and wait for answers.
 */
package com.mg.aigwxz.xzui.fragment;

import static com.mg.aigwxz.xzui.fragment.ChatFragmentTest.ask;
import static com.mg.aigwxz.xzui.fragment.ChatFragmentTest.chatTab;
import static com.mg.aigwxz.xzui.fragment.ChatFragmentTest.chatWith;
import static com.mg.aigwxz.xzui.fragment.ChatFragmentTest.rows;
import static com.mg.aigwxz.xzui.fragment.ChatFragmentTest.typed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.StreamInfo;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a chat starts with (examples, history, a first exchange) and what its requests carry. */
public class ChatHistoryTest extends AppTest {

    /** A saved chat of n rows, user and assistant in turn, each content the given text and its index. */
    static String saved(int n, String text) {
        // Even indexes are user and odd ones assistant, so saved(4, "x") gives user x0, assistant
        // x1, user x2, assistant x3; an odd n ends on a user row.
        List<StreamInfo> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            StreamInfo row = new StreamInfo(i % 2 == 0 ? "user" : "assistant");
            row.setContent(text + i);
            list.add(row);
        }
        return GsonUtils.beanToJson(list);
    }

    /** The request last sent: the request list without the answer placeholder added after it. */
    static List<StreamInfo> sent(ChatFragment chat) {
        // Drops the last element, the placeholder that ends requestList; requestList must not be
        // empty here, or subList throws.
        return chat.requestList.subList(0, chat.requestList.size() - 1);
    }

    @Test
    public void examplesAreAskedAndHistoryLoadsOnDemand() throws Exception {
        ChatFragment chat = chatWith("公文助手", "{\"desc\":\"常见问题\",\"questionList\":[{\"content\":\"通知怎么写\"},{\"content\":\"请示怎么写\"}]}");
        View view = chat.getView();
        // A questionList shows the examples block with desc as its subtitle.
        assertEquals(View.VISIBLE, view.findViewById(R.id.chat_exp_ll).getVisibility());
        assertEquals("常见问题", ((TextView) view.findViewById(R.id.exp_subName_tv)).getText().toString());
        assertEquals("向AI提问", ((EditText) view.findViewById(R.id.m_input_et)).getHint().toString());
        // The title tap loads history; with none saved it only shows a toast.
        click(view.findViewById(R.id.exp_title_tv));
        assertEquals("暂无历史", ShadowToast.getTextOfLatestToast());

        signIn();
        lastTap(0);
        // Tapping example row 1 asks its question, 请示怎么写.
        clickRow(view.findViewById(R.id.chat_exp_rv), 1, 0);
        typed(chat, "把请示怎么写落到实处。");
        String asked = rows(chat);
        assertTrue(asked.startsWith("user:请示怎么写\nassistant:关于“请示怎么写”"));

        // A second chat opened the same way starts empty and shows the earlier exchange on the
        // first title tap; another tap leaves the rows as they are rather than adding them twice.
        ChatFragment again = chatWith("公文助手", "{\"questionList\":[{\"content\":\"通知怎么写\"}]}");
        assertEquals("", rows(again));
        click(again.getView().findViewById(R.id.exp_title_tv));
        assertEquals(asked, rows(again));
        click(again.getView().findViewById(R.id.exp_title_tv));
        assertEquals(asked, rows(again));
    }

    @Test
    public void firstExchangeIsSeededAndSentWithTheQuestion() throws Exception {
        // firstContent and secondContent seed a user and an assistant row and hide the examples
        // block; the rows appear once the clock has run 700 ms.
        ChatFragment chat = chatWith("开场", "{\"firstContent\":\"你好\",\"secondContent\":\"您好，我是公文助手\"}");
        assertEquals(View.GONE, chat.getView().findViewById(R.id.chat_exp_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("user:你好\nassistant:您好，我是公文助手\n", rows(chat));

        signIn();
        ask(chat, "帮我写通知");
        typed(chat, "把帮我写通知落到实处。");
        // The request carries the seeded pair before the question, and the placeholder ending
        // requestList is an assistant row holding one space.
        assertEquals("user:你好|assistant:您好，我是公文助手|user:帮我写通知|assistant: |", requestText(chat.requestList));

        // Reopened, the chat shows the same rows as the first one, so the seeded pair is not added
        // again on top of the saved chat.
        ChatFragment reopened = chatWith("开场", "{\"firstContent\":\"你好\",\"secondContent\":\"您好，我是公文助手\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(rows(chat), rows(reopened));
    }

    /**
     * Joins each row as role:content followed by |, so a whole request compares as one string.
     */
    static String requestText(List<StreamInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (StreamInfo row : list) sb.append(row.getRole()).append(':').append(row.getContent()).append('|');
        return sb.toString();
    }

    @Test
    public void requestsCarryTheLatestRowsUnder2000CharactersInAnOddCount() throws Exception {
        SPUtils.put("chat_data", "AI对话", saved(24, "第"));
        ChatFragment chat = chatTab();
        // All 24 saved rows load when the tab opens.
        assertEquals(24, chat.chatAdapter.getItemCount());
        signIn();
        ask(chat, "最后一问");
        typed(chat, "把最后一问落到实处。");
        // With the question there are 25 rows, and the request carries 19: saved rows 6 to 23 (18
        // rows, starting on a user row) and the question, leaving out rows 0 to 5.
        List<StreamInfo> sent = sent(chat);
        assertEquals(19, sent.size());
        assertEquals("第6", sent.get(0).getContent());
        assertEquals("最后一问", sent.get(18).getContent());

        // A 1200-character question leaves room for fewer earlier rows; the test checks the
        // length, the odd count, the leading user row and the question at the end.
        String longQuestion = new String(new char[1200]).replace('\0', '长');
        ask(chat, longQuestion);
        typed(chat, "落到实处。");
        sent = sent(chat);
        assertTrue(GsonUtils.beanToJson(sent).length() < 2000);
        assertEquals(1, sent.size() % 2);
        assertEquals("user", sent.get(0).getRole());
        assertEquals(longQuestion, sent.get(sent.size() - 1).getContent());
    }

    @Test
    public void historyLoadsAtOnceAndOver500RowsTheChatMayBeReset() throws Exception {
        // A saved chat holding no user question is not shown, and the saved value is reset to [].
        SPUtils.put("chat_data", "AI对话", "[{\"role\":\"assistant\",\"content\":\"没有提问\"}]");
        assertEquals("", rows(chatTab()));
        assertEquals("[]", SPUtils.get("chat_data", "AI对话", ""));

        SPUtils.put("chat_data", "AI对话", saved(501, "旧"));
        ChatFragment chat = chatTab();
        // 501 saved rows all load.
        assertEquals(501, chat.chatAdapter.getItemCount());
        signIn();
        ask(chat, "还能问吗");
        // Over 500 rows, a send asks in a dialog whether to clear the chat; the negative button
        // keeps it, and the question is added as row 502.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("聊天记录过多，建议清空重置？", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(502, chat.chatAdapter.getItemCount());
        assertTrue(rows(chat).endsWith("user:还能问吗\n"));

        // The positive button empties both the list and the saved chat.
        ask(chat, "还能问吗");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", rows(chat));
        assertEquals("[]", SPUtils.get("chat_data", "AI对话", ""));
    }
}
