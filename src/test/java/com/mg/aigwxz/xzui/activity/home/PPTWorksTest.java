/*
 * Exercises the PPT works list against the test server. work() first streams an outline through
 * ChatApi, then fetches the preview page for that outline so that a record exists. Each test then
 * builds PPTWorksActivity and waits for its adapter to fill. The first test covers the empty list
 * when signed out, a first page of 20 with the rest loaded by scrolling, the extras handed to
 * PPTPreviewActivity, rename with its empty-name check, and delete. The second puts unfinished
 * statuses into row 0 and checks that they neither open nor survive a failed rename.
 */
package com.mg.aigwxz.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.ad.event.ChatApi;
import com.mg.aigwxz.callback.ClipResultCallback;
import com.mg.aigwxz.network.requests.bean.PPTWorkItemBean;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.xzui.dialog.WaitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.sse.EventSource;

/** The list of the user's PPT works: paging, opening, renaming and deleting. */
public class PPTWorksTest extends AppTest {

    /** Records a work for the topic: its outline streamed through ChatApi, then its PPT page opened once, as the preview's WebView does. */
    void work(String topic) throws Exception {
        ParamsInfos params = new ParamsInfos();
        params.content = topic;
        // A holder the anonymous callback can write into, since a plain local String could not be
        // reassigned there; await(outlineId) then yields the id once the stream has set it.
        AtomicReference<String> outlineId = new AtomicReference<>();
        ChatApi.getInstance().sendOutline(params, new ClipResultCallback() {
            @Override
            public void onDialogAction(EventSource source, String chatId, String type, String json) {
                JsonObject event = JsonParser.parseString(json).getAsJsonObject();
                // Only events that carry outlineId are used and all others in the stream are
                // ignored; a later event with an outlineId would overwrite the earlier one.
                if (event.has("outlineId")) outlineId.set(event.get("outlineId").getAsString());
            }

            @Override
            public void onClose() {
            }
        });
        // URLEncoder with UTF-8 turns the Chinese topic into a valid query value; the page body
        // returned by open is discarded, because only the request matters.
        open(server.url() + "ppt/preview.html?outlineId=" + await(outlineId) + "&mainIdea=" + URLEncoder.encode(topic, "UTF-8"));
    }

    /**
     * Reads the full body of a GET on url as UTF-8 text. Try-with-resources closes the stream even
     * when reading throws, and IO errors propagate to the test.
     */
    static String open(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Throws ClassCastException if the view with that id inside the row is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The frame after a scroll tells the scroll listeners; Robolectric draws no frames, so the test tells them. */
    static void scrollToEnd(RecyclerView rv) throws Exception {
        rv.scrollBy(0, 100000);
        // dispatchOnScrollChanged is not public, so reflection with setAccessible reaches it.
        // Scrolling by 100000 pixels leaves the list at its last row before the listeners are
        // told.
        Method frame = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        frame.setAccessible(true);
        frame.invoke(rv.getViewTreeObserver());
    }

    /** Opens the row's menu and taps the entry id. */
    static void menu(RecyclerView rv, int position, int id) {
        // The menu opens as a dialog, which becomes the latest dialog, so the entry is looked up
        // there and not in the activity.
        click(row(rv, position).findViewById(R.id.item_more_tv));
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * The latest dialog must be the WaitDialog shown for the request, and it must be hidden again;
     * this fails if any other dialog was shown after it.
     */
    static void waitClosed() {
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitDialog);
        assertFalse(wait.isShowing());
    }

    @Test
    public void worksArePagedOpenedRenamedAndDeleted() throws Exception {
        PPTWorksActivity none = Robolectric.buildActivity(PPTWorksActivity.class).setup().get();
        assertEquals("作品", ((TextView) none.findViewById(R.id.m_title_tv)).getText().toString());
        // idle lets the load run to its end, so the empty adapter is the real signed-out result
        // and not a list that has not loaded yet.
        idle();
        assertEquals(0, none.adapter.getData().size());

        signIn();
        // 21 works is one more than the first page of 20, so exactly one item, 主题21, has to arrive
        // through the second page.
        for (int i = 1; i <= 21; i++) work("主题" + i);
        PPTWorksActivity w = Robolectric.buildActivity(PPTWorksActivity.class).setup().get();
        RecyclerView rv = w.findViewById(R.id.recycler_view);
        await(() -> w.adapter.getData().size() > 0);
        // The first page holds 20 items with 主题1 first, so the list comes back in creation order.
        assertEquals(20, w.adapter.getData().size());
        assertEquals("主题1", text(row(rv, 0), R.id.item_text_tv));
        assertEquals("已完成", text(row(rv, 0), R.id.item_content_tv));
        // Reaching the end of the list asks for the next page; the test waits for more than 20
        // items and expects 主题21 at index 20.
        scrollToEnd(rv);
        await(() -> w.adapter.getData().size() > 20);
        assertEquals("主题21", w.adapter.getItem(20).getPptName());

        click(row(rv, 0));
        Intent open = shadowOf(w).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), open.getComponent().getClassName());
        PPTWorkItemBean first = w.adapter.getItem(0);
        assertEquals("主题1", open.getStringExtra("MainIdea"));
        // PPTUrl is the server's own link, while the remaining extras are copied from the item at
        // position 0.
        assertEquals(server.url() + "ppt/2", open.getStringExtra("PPTUrl"));
        assertEquals(first.getOutlineId(), open.getStringExtra("OutlineId"));
        assertEquals(first.getId(), open.getStringExtra("RecordId"));
        assertEquals(first.getTaskId(), open.getStringExtra("mTaskId"));

        // Renaming row 1 opens a dialog whose input is prefilled with the current name, 主题2.
        menu(rv, 1, R.id.rename_tv);
        Dialog rename = ShadowDialog.getLatestDialog();
        TextView name = rename.findViewById(R.id.input_cet);
        assertEquals("主题2", name.getText().toString());
        // An empty name is refused with a toast, and the dialog stays open because a failed check
        // does not dismiss it.
        name.setText("");
        click(rename.findViewById(R.id.submit_tv));
        assertEquals("请输入ppt主题", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("年度总结");
        click(rename.findViewById(R.id.submit_tv));
        // The adapter shows the new name only after the server replies, which is why the test
        // waits here instead of asserting at once.
        await(() -> "年度总结".equals(w.adapter.getItem(1).getPptName()));
        waitClosed();

        // Deleting row 0 brings 21 items down to 20, and the renamed work moves up to position 0.
        menu(rv, 0, R.id.delete_tv);
        await(() -> w.adapter.getData().size() == 20);
        waitClosed();
        assertEquals("年度总结", text(row(rv, 0), R.id.item_text_tv));

        // A new activity reloads from the server, which proves that rename and delete were stored
        // there and not only in the adapter.
        PPTWorksActivity again = Robolectric.buildActivity(PPTWorksActivity.class).setup().get();
        await(() -> again.adapter.getData().size() > 0);
        assertEquals("年度总结", again.adapter.getItem(0).getPptName());
        assertEquals(20, again.adapter.getData().size());
    }

    @Test
    public void unfinishedWorksDoNotOpenAndFailedChangesSaySo() throws Exception {
        signIn();
        work("乡村振兴工作汇报");
        PPTWorksActivity w = Robolectric.buildActivity(PPTWorksActivity.class).setup().get();
        RecyclerView rv = w.findViewById(R.id.recycler_view);
        await(() -> w.adapter.getData().size() > 0);
        // Each entry holds a status code, the label the row must show for it, and the toast that
        // tapping the row must give.
        String[][] states = {{"0", "生成中", "正在生成中"}, {"2", "生成失败", "生成失败"}};
        for (String[] state : states) {
            // Replaces item 0 in the adapter only, with id "0" and the status from the table, so
            // the row re-binds without the server being involved.
            w.adapter.setData(0, GsonUtils.jsonToBean("{\"id\":\"0\",\"pptName\":\"未完成\",\"status\":" + state[0] + "}", PPTWorkItemBean.class));
            assertEquals(state[1], text(row(rv, 0), R.id.item_content_tv));
            click(row(rv, 0));
            assertEquals(state[2], ShadowToast.getTextOfLatestToast());
            // No activity is started for a work that is still generating or has failed.
            assertNull(shadowOf(w).getNextStartedActivity());
        }

        // Item 0 now carries the local id "0", and the test expects the server to refuse renaming
        // it. A toast reports 操作失败, the name stays 未完成 and the wait dialog closes.
        menu(rv, 0, R.id.rename_tv);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.input_cet)).setText("新名字");
        click(rename.findViewById(R.id.submit_tv));
        await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未完成", w.adapter.getItem(0).getPptName());
        waitClosed();
    }
}
