package com.mg.aigwxz.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import java.time.Duration;

/** The AI chat: questions and their streamed answers, the checks before sending and the answers it handles. */
public class ChatFragmentTest extends AppTest {
    static final String TRIAL_USED = "免费次数已用完，开通会员后可继续使用";

    /** The chat tab of the home screen, as a user opens it. */
    static ChatFragment chatTab() {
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
        ChatFragment chat = ChatFragment.newInstance(title, GsonUtils.jsonToBean(toolsJson, ToolsBean.class));
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_container, chat).commitNow();
        return chat;
    }

    /** Types the text and taps send, long after the last tap. */
    static void ask(ChatFragment chat, String text) throws Exception {
        lastTap(0);
        ((EditText) chat.getView().findViewById(R.id.m_input_et)).setText(text);
        click(chat.getView().findViewById(R.id.m_send_iv));
    }

    /** Lets the clock run until the chat is idle and its last row ends with end. */
    static void typed(ChatFragment chat, String end) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !chat.requesting && !chat.chatAdapter.isBusy() && rows(chat).endsWith(end + "\n");
        });
        assertTrue(rows(chat), rows(chat).endsWith(end + "\n"));
    }

    /** Each row as role:content, one a line. */
    static String rows(ChatFragment chat) {
        StringBuilder sb = new StringBuilder();
        for (StreamInfo row : chat.chatAdapter.getData()) sb.append(row.getRole()).append(':').append(row.getContent()).append('\n');
        return sb.toString();
    }

    @Test
    public void asksQuestionsAndTheAnswersAreTypedIntoTheList() throws Exception {
        ChatFragment chat = chatTab();
        ask(chat, "如何写好述职报告");
        assertEquals(PreLoginActivity.class.getName(), started(chat.requireActivity()));
        assertEquals("", rows(chat));

        signIn();
        ask(chat, "如何写好述职报告");
        assertEquals("", ((EditText) chat.getView().findViewById(R.id.m_input_et)).getText().toString());
        typed(chat, "把如何写好述职报告落到实处。");
        assertEquals(2, TrialManager.getInstance().getRemainingTrial());
        String answered = rows(chat);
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
        assertEquals(GsonUtils.beanToJson(chat.chatAdapter.getData()), SPUtils.get("chat_data", "AI对话", "[]"));
        View answer = row(chat.mRecyclerView, 3);
        assertTrue(((TextView) answer.findViewById(R.id.content_tv)).getText().toString().startsWith("关于“年终总结怎么写”"));
    }

    @Test
    public void sendingChecksFreeUsesLengthAndEmptyInput() throws Exception {
        ChatFragment chat = chatTab();
        signIn();
        useUpTrials();
        ask(chat, "春节放假安排");
        assertEquals(TRIAL_USED, ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeActivity.class.getName(), started(chat.requireActivity()));
        assertEquals("", rows(chat));

        vip(true);
        ask(chat, "春节放假安排");
        typed(chat, "落到实处。");
        assertEquals(0, TrialManager.getInstance().getRemainingTrial());

        String rowsBefore = rows(chat);
        String tooLong = new String(new char[2001]).replace('\0', '长');
        ask(chat, tooLong);
        assertEquals("请精简提问内容后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.requesting);
        assertEquals(rowsBefore + "user:" + tooLong + "\n", rows(chat));

        ask(chat, "   ");
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.send_bottom_recycler).getVisibility());
        assertFalse(chat.requesting);
    }

    @Test
    public void errorAnswersAreShownInTheChat() throws Exception {
        ChatFragment chat = chatTab();
        signIn();
        ask(chat, "赌博怎么戒");
        typed(chat, "assistant:您输入的内容包含敏感词，请重新输入");

        StandInServer.freeUses = 0;
        ask(chat, "工作计划");
        typed(chat, "assistant:次数已用完");
        assertEquals(TRIAL_USED, ShadowToast.getTextOfLatestToast());
        assertEquals(3, TrialManager.getInstance().getRemainingTrial());
        StandInServer.freeUses = 50;

        AppConstants.BASE_URL = CLOSED;
        ask(chat, "网络断了");
        typed(chat, "user:网络断了");

        answering("{\"code\":500,\"message\":\"服务繁忙\"}");
        ask(chat, "再试一次");
        typed(chat, "user:再试一次");
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());

        answering("{\"code\":500,\"message\":\"用户id不存在\"}");
        ask(chat, "我是谁");
        await(() -> shadowOf(chat.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(PreLoginActivity.class.getName(), started(chat.requireActivity()));
        typed(chat, "user:我是谁");

        AppConstants.BASE_URL = server.url();
        ask(chat, "恢复了吗");
        typed(chat, "把恢复了吗落到实处。");
    }
}
