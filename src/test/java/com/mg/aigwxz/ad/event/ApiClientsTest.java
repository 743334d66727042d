/*
 * Runs the app's HTTP clients against StandInServer and checks a success path and a failure path
 * for each. The failure is a server refusal, a missing signed-in user, or an unreachable BASE_URL
 * (CLOSED). Answers collected through AppTest's call helper are compared as strings beginning with
 * "ok:" or "failed:", and substring(3) drops that prefix before the JSON is parsed. Streaming
 * clients report through ClipResultCallback, and await blocks until a callback fills an
 * AtomicReference. Several tests call signIn first because the server keys their data to the user.
 * Tests also change static state such as AppConstants.BASE_URL and StandInServer.freeUses.
 */
package com.mg.aigwxz.ad.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.api.request.StreamRequester;
import com.mg.aigwxz.callback.ClipResultCallback;
import com.mg.aigwxz.manager.FileUploader;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.BanBean;
import com.mg.aigwxz.network.requests.bean.BaseNetListBean;
import com.mg.aigwxz.network.requests.bean.PPTWorkItemBean;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.network.requests.bean.StreamChatInfo;
import com.mg.aigwxz.network.requests.bean.StreamChatStrInfo;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.service.report.EventReporter;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.sse.EventSource;

/** Every client of the app's server, run against the stand-in server: one success and one error path each. */
public class ApiClientsTest extends AppTest {
    /**
     * Wraps ApiClient.request so that a numbered command with its JSON body blocks until the
     * callback answers, and returns that answer as one prefixed string.
     */
    private String command(String cmd, String json) throws InterruptedException {
        return call(cb -> ApiClient.request(app, cmd, json, 0, cb));
    }

    @Test
    public void apiClientAnswersDataOrMessage() throws Exception {
        signIn();
        assertFalse(UserSession.userId.isEmpty());
        // An empty deviceId is refused, and the server's message is passed on after "failed:".
        assertEquals("failed:设备号不能为空", command("1002", "{\"deviceId\":\"\"}"));

        // The summary must echo the given conditions, and a different set of conditions must give
        // different text, so a fixed canned reply would fail.
        String summary = command("1033", "{\"conditions\":[\"年度总结\",\"销售部门\",\"增长\"],\"content\":\"\",\"promptId\":\"223\"}");
        assertTrue(summary, summary.startsWith("ok:") && summary.contains("年度总结") && summary.contains("销售部门"));
        assertNotEquals(summary, command("1033", "{\"conditions\":[\"安全生产\",\"车间\",\"检查\"],\"content\":\"\",\"promptId\":\"223\"}"));
        // Command 1009 is the sensitive-word check: text holding a flagged word must mention it,
        // and clean text gives exactly an empty illegalTexts array.
        assertTrue(command("1009", "{\"content\":\"远离赌博\"}").contains("赌博"));
        assertEquals("ok:{\"illegalTexts\":[]}", command("1009", "{\"content\":\"今日工作\"}"));

        // With freeUses at 0 the server refuses command 1032 with its used-up message.
        StandInServer.freeUses = 0;
        assertEquals("failed:次数已用完", command("1032", "{\"conditions\":[\"一、背景\",\"摘要\"]}"));

        // Against CLOSED the connection itself fails, and the client reports the app's
        // network_error string instead of a server message.
        AppConstants.BASE_URL = CLOSED;
        assertEquals("failed:" + app.getString(R.string.network_error), command("1069", "{}"));
    }

    @Test
    public void chatApiStreamsTextAndStopsOnSensitiveWords() throws Exception {
        ParamsInfos params = new ParamsInfos();
        params.content = "";
        params.conditions = new ArrayList<>(Arrays.asList("季度工作汇报", "项目进度", "团队建设"));
        StringBuilder text = new StringBuilder();
        AtomicReference<String> closed = new AtomicReference<>();
        // Each streamed chunk arrives as JSON in onDialogAction; appending chatInfo in arrival
        // order rebuilds the whole text, and onClose sets the flag that await waits on.
        ChatApi.getInstance().sendBdStream(params, new ClipResultCallback() {
            @Override
            public void onDialogAction(EventSource source, String input, String mode, String json) {
                text.append(new Gson().fromJson(json, StreamChatStrInfo.class).getChatInfo());
            }

            @Override
            public void onClose() {
                closed.set("closed");
            }
        });
        await(closed);
        assertTrue(text.toString(), text.toString().startsWith("季度工作汇报") && text.toString().contains("团队建设"));

        // These conditions contain a flagged word, so sendMagicChatStream answers through
        // onSelected with the flagged words, and exactly one word is expected.
        params.conditions = new ArrayList<>(Arrays.asList("禁毒宣传", "毒品危害"));
        AtomicReference<List<String>> illegal = new AtomicReference<>();
        ChatApi.getInstance().sendMagicChatStream(params, new ClipResultCallback() {
            @Override
            public void onSelected(String originalText, List<String> words, String result) {
                illegal.set(words);
            }

            @Override
            public void onClose() {
            }
        });
        assertEquals(Arrays.asList("毒品"), await(illegal));
    }

    @Test
    public void streamRequesterStreamsChatAnswer() throws Exception {
        StringBuilder answer = new StringBuilder();
        AtomicReference<String> closed = new AtomicReference<>();
        ClipResultCallback callback = new ClipResultCallback() {
            @Override
            public void onDialogAction(EventSource source, String input, String mode, String json) {
                // A code of 200 carries an answer fragment; any other code is recorded as the code
                // followed by its message, so the refused second request yields text starting with
                // "400".
                StreamChatInfo info = new Gson().fromJson(json, StreamChatInfo.class);
                answer.append(info.code == 200 ? info.answer : info.code + info.message);
            }

            @Override
            public void onClose() {
                closed.set("closed");
            }
        };
        new StreamRequester(app).send("[{\"role\":\"user\",\"content\":\"如何写好述职报告\"}]", callback);
        await(closed);
        assertTrue(answer.toString(), answer.toString().contains("如何写好述职报告"));

        // Both the buffer and the closed flag are reset; otherwise the second await would return
        // at once with the first stream's flag.
        answer.setLength(0);
        closed.set(null);
        new StreamRequester(app).send("[{\"role\":\"user\",\"content\":\"色情网站\"}]", callback);
        await(closed);
        assertTrue(answer.toString(), answer.toString().startsWith("400"));
    }

    @Test
    public void pptWorksAreListedRenamedAndDeleted() throws Exception {
        signIn();
        ParamsInfos params = new ParamsInfos();
        params.content = "数字化转型";
        AtomicReference<String> outlineId = new AtomicReference<>();
        ChatApi.getInstance().sendOutline(params, new ClipResultCallback() {
            @Override
            public void onDialogAction(EventSource source, String input, String mode, String json) {
                outlineId.set(JsonParser.parseString(json).getAsJsonObject().get("outlineId").getAsString());
            }

            @Override
            public void onClose() {
            }
        });
        // The outlineId from the streamed outline is needed by the preview page, and the page must
        // contain the topic, which shows the outline was kept on the server.
        try (InputStream page = new URL(AppConstants.BASE_URL + "ppt/preview.html?outlineId=" + await(outlineId) + "&mainIdea=&templateId=101").openStream()) {
            assertTrue(new String(readAll(page), StandardCharsets.UTF_8).contains("数字化转型"));
        }

        PPTWorkRequest request = new PPTWorkRequest(app);
        List<PPTWorkItemBean> works = listWorks(request);
        // Exactly one work is expected, since this test's outline is the only one listed for this
        // user.
        assertEquals(1, works.size());
        assertEquals("数字化转型", works.get(0).getPptName());

        HashMap<String, Object> rename = new HashMap<>();
        rename.put("id", works.get(0).getId());
        rename.put("pptName", "转型方案");
        // updatePptWork both renames (a new pptName) and deletes (delFlag "1"); the list is read
        // again after each call to see the effect.
        assertTrue(call(cb -> request.updatePptWork(rename, cb)).startsWith("ok:"));
        assertEquals("转型方案", listWorks(request).get(0).getPptName());

        HashMap<String, Object> delete = new HashMap<>();
        delete.put("id", works.get(0).getId());
        delete.put("delFlag", "1");
        assertTrue(call(cb -> request.updatePptWork(delete, cb)).startsWith("ok:"));
        assertTrue(listWorks(request).isEmpty());
        // Once the work is deleted its id no longer resolves, so repeating the delete is refused.
        assertEquals("failed:作品不存在", call(cb -> request.updatePptWork(delete, cb)));
    }

    private List<PPTWorkItemBean> listWorks(PPTWorkRequest request) throws InterruptedException {
        HashMap<String, Object> page = new HashMap<>();
        page.put("pageNo", 1);
        page.put("pageSize", 20);
        // Asks for page 1 with up to 20 items; substring(3) strips "ok:" before the paged list is
        // parsed with a TypeToken for the generic type.
        String data = call(cb -> request.getPptWorks(page, cb));
        BaseNetListBean<PPTWorkItemBean> bean = new Gson().fromJson(data.substring(3),
                new TypeToken<BaseNetListBean<PPTWorkItemBean>>() {}.getType());
        return bean.getData().getRecord();
    }

    @Test
    public void proofreadMarksTheCorrectedRanges() throws Exception {
        ProofreadPresenter presenter = new ProofreadPresenter(app);
        // proofread yields a token, with its "ok:" prefix stripped, that highlight needs; an
        // unknown token is refused below.
        String token = call(presenter::proofread).substring(3);
        String result = call(cb -> presenter.highlight(token, "我们在次开会", cb));
        ProofreadResult.Data data = new Gson().fromJson(result.substring(3), ProofreadResult.class).getData();
        assertEquals("我们再次开会", data.getText());
        // Offsets are character indices with an exclusive end: in the six-character sentence,
        // positions 2 and 3 are the two characters that were corrected.
        assertEquals(2, data.getItems().get(0).getStart());
        assertEquals(4, data.getItems().get(0).getEnd());

        assertTrue(call(cb -> presenter.highlight("no-token", "我们在次开会", cb)).startsWith("failed:"));
    }

    @Test
    public void submitNeedsASignedInUser() throws Exception {
        // Without signIn there is no user id, so submit is refused before anything is stored.
        assertEquals("failed:用户id不存在", call(cb -> new SubmitRequest(app).submit("意见反馈", "举报", "内容", "123", "", cb)));
        signIn();
        assertTrue(call(cb -> new SubmitRequest(app).submit("满意度测评", "满意度", "4.0|好用", "", "", cb)).startsWith("ok:"));
    }

    @Test
    public void fileUploaderStoresTheFile() throws Exception {
        File file = File.createTempFile("notes", ".txt");
        Files.write(file.toPath(), "会议纪要".getBytes(StandardCharsets.UTF_8));
        // The returned URL lies under BASE_URL, and reading it back must give the same UTF-8 text,
        // showing the file was stored unchanged.
        String url = call(cb -> FileUploader.getInstance(app).uploadFile(app, file.getPath(), "纪要.txt", cb));
        assertTrue(url, url.startsWith("ok:" + AppConstants.BASE_URL));
        try (InputStream in = new URL(url.substring(3)).openStream()) {
            assertEquals("会议纪要", new String(readAll(in), StandardCharsets.UTF_8));
        }
        AtomicReference<String> done = new AtomicReference<>();
        // uploadImage reports only completion through a no-argument callback, so the test just
        // waits for it.
        FileUploader.getInstance(app).uploadImage(app, file.getPath(), "png", () -> done.set("done"));
        assertEquals("done", await(done));

        File empty = File.createTempFile("empty", ".txt");
        // A zero-byte file is refused with the empty-file message.
        assertEquals("failed:文件为空", call(cb -> FileUploader.getInstance(app).upload(app, empty.getPath(), "u-1", cb)));
    }

    @Test
    public void eventReporterHandsOnTheBanState() throws Exception {
        signIn();
        AtomicReference<String> json = new AtomicReference<>();
        // report hands the raw ban-state JSON to the consumer; a freshly signed-in user has status
        // "0".
        new EventReporter().report(json::set);
        assertEquals("0", new Gson().fromJson(await(json), BanBean.class).getUsers().get(0).getStatus());
    }

    @Test
    public void adEventsReachTheServer() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        AdEventReporter.Callback callback = new AdEventReporter.Callback() {
            @Override
            public void onSuccess(String msg) {
                answer.set("ok:" + msg);
            }

            @Override
            public void onFailed(String msg) {
                answer.set("failed:" + msg);
            }
        };
        new AdEventReporter(app).reportHonor("1", "", callback);
        JsonObject reply = JsonParser.parseString(await(answer).substring(3)).getAsJsonObject();
        assertEquals("0", reply.get("status").getAsString());

        AppConstants.BASE_URL = CLOSED;
        answer.set(null);
        // The same network_error path holds for ad reports: with CLOSED, onFailed receives the
        // app's string.
        new AdEventReporter(app).reportVivo("1", "", callback);
        assertEquals("failed:" + app.getString(R.string.network_error), await(answer));
    }

    /**
     * Copies the stream in 4096-byte reads; the loop ends when read returns -1 at end of stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
