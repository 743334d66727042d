/*
 * Drives the chat of HomeActivity through Robolectric and checks what a user sees: the rows of
 * chatAdapter, toasts, started screens and the chat saved under "chat_data" and "AI对话". Helpers
 * open the chat either as the home tab (chatTab) or as a fragment built from ToolsBean JSON
 * (chatWith), send a question with ask, and wait with typed until a reply has finished appearing;
 * ChatHistoryTest and ChatMenuTest reuse them. The tests cover the sign-in and trial checks before
 * sending, the length limit, error answers from the server, and filling the input from a picked
 * picture.
 */
package com.mg.aigwxz.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.TrialManager;
import com.mg.aigwxz.network.requests.bean.StreamInfo;
import com.mg.aigwxz.network.requests.bean.ToolsBean;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.xzui.activity.HomeActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The AI chat: questions and their streamed answers, the checks before sending and the answers it handles. */
public class ChatFragmentTest extends AppTest {
    /**
     * Toast shown when a send is refused for lack of free uses, and also when the server answers
     * that no uses are left.
     */
    static final String TRIAL_USED = "免费次数已用完，开通会员后可继续使用";

    /** The chat tab of the home screen, as a user opens it. */
    static ChatFragment chatTab() {
        // Each call builds a new HomeActivity; the ChatFragment is looked up only after the tab
        // tap, and if none is attached the AssertionError below fails the test.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tab_chat_tv));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) return (ChatFragment) f;
        }
        throw new AssertionError("no chat tab");
    }

    /** A chat given a ToolsBean (as JSON) by its host. */
    static ChatFragment chatWith(String title, String toolsJson) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The JSON goes through GsonUtils into a ToolsBean, so fields such as questionList or
        // firstContent reach the fragment as parsed data; commitNow attaches it at once, so
        // getView is ready when this returns.
        ChatFragment chat = ChatFragment.newInstance(title, GsonUtils.jsonToBean(toolsJson, ToolsBean.class));
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_container, chat).commitNow();
        return chat;
    }

    /** Types the text and taps send, long after the last tap. */
    static void ask(ChatFragment chat, String text) throws Exception {
        // Passing 0 makes this send count as long after any tap, so the chat's guard against quick
        // repeated sends does not refuse it; the first test shows that a recent tap makes send
        // show a toast instead.
        lastTap(0);
        ((EditText) chat.getView().findViewById(R.id.m_input_et)).setText(text);
        click(chat.getView().findViewById(R.id.m_send_iv));
    }

    /** Lets the clock run until the chat is idle and its last row ends with end. */
    static void typed(ChatFragment chat, String end) throws InterruptedException {
        // Each poll moves the main looper's clock on by 500 ms so posted typing steps run; the
        // wait ends when no request is in flight, the adapter has stopped typing and the last row
        // ends with end.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !chat.requesting && !chat.chatAdapter.isBusy() && rows(chat).endsWith(end + "\n");
        });
        // Checks again with the whole chat as the message, so a failed wait shows what the list
        // held.
        assertTrue(rows(chat), rows(chat).endsWith(end + "\n"));
    }

    /** Each row as role:content, one a line. */
    static String rows(ChatFragment chat) {
        StringBuilder sb = new StringBuilder();
        // Content is appended as it is, so an answer with line breaks spans several lines and any
        // split("\n") index counts lines, not rows; an empty chat gives "".
        for (StreamInfo row : chat.chatAdapter.getData()) sb.append(row.getRole()).append(':').append(row.getContent()).append('\n');
        return sb.toString();
    }

    @Test
    public void asksQuestionsAndTheAnswersAreTypedIntoTheList() throws Exception {
        ChatFragment chat = chatTab();
        // Signed out, a send opens PreLoginActivity and adds no row.
        ask(chat, "如何写好述职报告");
        assertEquals(PreLoginActivity.class.getName(), started(chat.requireActivity()));
        assertEquals("", rows(chat));

        signIn();
        ask(chat, "如何写好述职报告");
        // A send clears the input.
        assertEquals("", ((EditText) chat.getView().findViewById(R.id.m_input_et)).getText().toString());
        typed(chat, "把如何写好述职报告落到实处。");
        // The answered question takes the remaining trial count to 2; the second question below
        // takes it to 1.
        assertEquals(2, TrialManager.getInstance().getRemainingTrial());
        String answered = rows(chat);
        // A last tap at the current time makes the next send too soon: it is refused with a toast
        // and the rows stay exactly as answered.
        lastTap(System.currentTimeMillis());
        ((EditText) chat.getView().findViewById(R.id.m_input_et)).setText("再问一次");
        click(chat.getView().findViewById(R.id.m_send_iv));
        assertEquals("思考中，请稍后尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(answered, rows(chat));

        ask(chat, "年终总结怎么写");
        typed(chat, "把年终总结怎么写落到实处。");
        String[] lines = rows(chat).split("\n");
        assertEquals("user:如何写好述职报告", lines[0]);
        assertEquals("assistant:关于“如何写好述职报告”：", lines[1]);
        assertEquals("user:年终总结怎么写", lines[3]);
        assertEquals("assistant:关于“年终总结怎么写”：", lines[4]);
        assertEquals(1, TrialManager.getInstance().getRemainingTrial());
        // The saved chat equals the adapter data turned into JSON the same way, so the chat is
        // stored after each answer.
        assertEquals(GsonUtils.beanToJson(chat.chatAdapter.getData()), SPUtils.get("chat_data", "AI对话", "[]"));
        // Position 3 is the second answer (0 and 2 are questions, 1 the first answer); its view's
        // content_tv shows the answer text.
        View answer = row(chat.mRecyclerView, 3);
        assertTrue(((TextView) answer.findViewById(R.id.content_tv)).getText().toString().startsWith("关于“年终总结怎么写”"));
    }

    @Test
    public void sendingChecksFreeUsesLengthAndEmptyInput() throws Exception {
        ChatFragment chat = chatTab();
        signIn();
        // With signed-in free uses spent and no membership, a send is refused with TRIAL_USED,
        // opens ChargeActivity and adds no row.
        useUpTrials();
        ask(chat, "春节放假安排");
        assertEquals(TRIAL_USED, ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), started(chat.requireActivity()));
        assertEquals("", rows(chat));

        // As a member the same question is answered and the trial count stays at 0.
        vip(true);
        ask(chat, "春节放假安排");
        typed(chat, "落到实处。");
        assertEquals(0, TrialManager.getInstance().getRemainingTrial());

        String rowsBefore = rows(chat);
        // a question whose row, sent as a list, reaches 2000 characters
        StreamInfo row = new StreamInfo("user");
        row.setContent("");
        // The question gets 2000 minus the JSON length of a one-row list with empty content, so
        // with each 长 adding one character the list reaches exactly 2000; if the empty list's JSON
        // were 30 characters, tooLong would hold 1970.
        String tooLong = new String(new char[2000 - GsonUtils.beanToJson(Collections.singletonList(row)).length()]).replace('\0', '长');
        ask(chat, tooLong);
        // Refused at the limit: a toast, no request started, yet the question row stays in the
        // list with nothing after it.
        assertEquals("请精简提问内容后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.requesting);
        assertEquals(rowsBefore + "user:" + tooLong + "\n", rows(chat));

        // Blank input is not sent: the tap acts as the add button and opens the bottom panel
        // instead.
        ask(chat, "   ");
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.send_bottom_recycler).getVisibility());
        assertFalse(chat.requesting);
    }

    @Test
    public void errorAnswersAreShownInTheChat() throws Exception {
        ChatFragment chat = chatTab();
        signIn();
        // The server's sensitive-word reply is shown as an assistant row.
        ask(chat, "赌博怎么戒");
        typed(chat, "assistant:您输入的内容包含敏感词，请重新输入");

        // With freeUses at 0 the server replies 次数已用完: the chat shows it, toasts TRIAL_USED, and
        // the local count stays at 3, so the refused answer used no trial.
        StandInServer.freeUses = 0;
        ask(chat, "工作计划");
        typed(chat, "assistant:次数已用完");
        assertEquals(TRIAL_USED, ShadowToast.getTextOfLatestToast());
        assertEquals(3, TrialManager.getInstance().getRemainingTrial());
        // Set back so later questions are answered.
        StandInServer.freeUses = 50;

        // With BASE_URL at CLOSED the request fails and only the question row is added, which
        // typed waits to see last.
        AppConstants.BASE_URL = CLOSED;
        ask(chat, "网络断了");
        typed(chat, "user:网络断了");

        // answering makes the server reply with this JSON; a code 500 shows its message as a toast
        // and adds no answer row.
        answering("{\"code\":500,\"message\":\"服务繁忙\"}");
        ask(chat, "再试一次");
        typed(chat, "user:再试一次");
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());

        // This message sends the user to PreLoginActivity instead; the start comes after the reply
        // arrives, hence the wait for it.
        answering("{\"code\":500,\"message\":\"用户id不存在\"}");
        ask(chat, "我是谁");
        await(() -> shadowOf(chat.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(PreLoginActivity.class.getName(), started(chat.requireActivity()));
        typed(chat, "user:我是谁");

        // Back on the server's url the chat answers again, so none of the failures left a request
        // stuck.
        AppConstants.BASE_URL = server.url();
        ask(chat, "恢复了吗");
        typed(chat, "把恢复了吗落到实处。");
    }

    /** In the picker the chat opened, picks the picture named name, or backs out (null), and hands the answer to the home screen. */
    private static void pickPicture(ChatFragment chat, String name) {
        Activity home = chat.requireActivity();
        // The chat's picker intent is taken here and handed back to receiveResult, so the home
        // screen can match the result to the chat's request.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        // The list is the second child of the picker's root layout, after the 完成 text; clicking
        // the matching name checks it, and with one file allowed that finishes the picker with the
        // selection.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i).equals(name)) shadowOf(list).performItemClick(i);
        // With null nothing matches; backing out leaves the result canceled with no data.
        if (name == null) picker.onBackPressed();
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aPickedPicturesTextFillsTheInput() throws Exception {
        // Two images are written to external storage, where the picker looks for them; their sizes
        // are what the input text reports.
        File storage = Environment.getExternalStorageDirectory();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", new File(storage, "会议纪要.png"));
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(storage, "通知.jpg"));
        ChatFragment chat = chatTab();
        EditText input = chat.getView().findViewById(R.id.m_input_et);
        click(chat.getView().findViewById(R.id.m_send_iv)); // opens the add panel
        click(chat.getView().findViewById(R.id.photo_fetch_iv));
        pickPicture(chat, "会议纪要.png");
        // The input is filled with the file name and pixel size once the picture's text arrives.
        await(() -> input.length() > 0);
        assertEquals("会议纪要.png：800×600像素", input.getText().toString());
        // Row 0 of the open add panel is the photo entry, a second way to open the picker.
        clickRow((RecyclerView) chat.getView().findViewById(R.id.send_bottom_recycler), 0, 0);
        pickPicture(chat, "通知.jpg");
        await(() -> input.getText().toString().startsWith("通知"));
        assertEquals("通知.jpg：640×480像素", input.getText().toString());
        // The cursor is put at the end of the new text.
        assertEquals(input.length(), input.getSelectionStart());

        // Backing out of the picker, and then a pick while the network is closed, must both leave
        // the previous picture's text in the input.
        click(chat.getView().findViewById(R.id.photo_fetch_iv));
        pickPicture(chat, null);
        AppConstants.BASE_URL = CLOSED;
        click(chat.getView().findViewById(R.id.photo_fetch_iv));
        pickPicture(chat, "会议纪要.png");
        // The failed pick ends in the network_error toast.
        await(() -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("通知.jpg：640×480像素", input.getText().toString());
    }
}
