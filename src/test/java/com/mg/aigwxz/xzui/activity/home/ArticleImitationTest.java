/*
 * Tests ArticleImitationActivity, DocCopyWritingActivity, TextWordActivity, AddMediaActivity and
 * RecordToTxtActivity under Robolectric. Each screen opened through open is kept in screens and
 * destroyed after the test. The test registers itself on RxBus to collect the "refresh"
 * RefreshEvents that a chosen audio or video produces. Documents are written under external
 * storage as plain text, a one-entry docx zip or a header plus UTF-16 text, and pickDocument walks
 * the upload dialog, TextWordActivity's filtered list and its next button. AudioStore answers
 * MediaStore queries with three fixed audio rows, and media gives ShadowMediaPlayer the duration
 * of each path.
 */
package com.mg.aigwxz.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.HistoryFileInfoBean;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.activity.FlowResultShowActivity;
import com.mg.aigwxz.xzui.activity.FlowResultShowTest;
import com.mg.aigwxz.xzui.activity.HistoryRecordsActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;
import com.mg.aigwxz.xzui.fragment.RecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Article imitation, copy-writing from a sample, the document, audio and video pickers, and recording. */
public class ArticleImitationTest extends AppTest {
    /**
     * Root for the documents and videos these tests write; TextWordActivity lists the documents
     * written here.
     */
    private final File docs = Environment.getExternalStorageDirectory();
    /**
     * Every controller opened by open, destroyed in closeScreens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Filled by onRefresh, in the order the events are posted.
     */
    private final List<RefreshEvent> events = new ArrayList<>();

    @Before
    public void listen() {
        RxBus.get().register(this);
    }

    /** Destroys the screens, so that no player or recorder outlives the test (AppTest gives the next test a new RxBus). */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    @Subscribe(tags = @Tag("refresh"))
    public void onRefresh(RefreshEvent event) {
        // Receives each event posted on the "refresh" tag while this test is registered.
        events.add(event);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is allowed; the screens that take it are started without extras.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static View row(ListView list, int position) {
        // A ListView has no child views until it is measured and laid out. This lays it out at
        // 1080 wide and up to 1920 high, so getChildAt returns the row at that position while the
        // list is scrolled to the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static void docx(File file, String documentXml) throws IOException {
        // Creates parent folders such as "work/" first.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The zip holds one entry, word/document.xml, wrapped in w:document and w:body. For
            // "第二篇" and "A&amp;B" in two paragraphs, the screen is expected to show "第二篇\nA&B".
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document><w:body>" + documentXml + "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An old Word file: its header, then the text in UTF-16, where Word keeps it. */
    private static void doc(File file, String text) throws IOException {
        byte[] utf16 = text.getBytes(StandardCharsets.UTF_16LE);
        // File size is the UTF-16 length plus 8. Bytes 0 and 1 are the header pair, bytes 2 and 3
        // stay zero, the text starts at offset 4, and the last 4 bytes stay zero. "每一滴水都珍贵" is 7
        // characters, 14 bytes of text and a 22-byte file.
        byte[] bytes = new byte[utf16.length + 8];
        bytes[0] = (byte) 0xD0;
        bytes[1] = (byte) 0xCF;
        System.arraycopy(utf16, 0, bytes, 4, utf16.length);
        write(file, bytes);
    }

    /** The saved document history holds one document from an earlier visit. */
    private static void savedHistory(String name) {
        HistoryFileInfoBean earlier = new HistoryFileInfoBean();
        earlier.setName(name);
        // Replaces the whole saved list with a list holding only this one entry.
        Utils.setHistoryFileList(new ArrayList<>(Collections.singletonList(earlier)));
    }

    /** Upload button, the add-document dialog, then the document list: filters by keyword, picks the only row and goes on. */
    private void pickDocument(Activity host, int uploadId, String keyword) throws InterruptedException {
        click(host.findViewById(uploadId));
        Dialog upload = ShadowDialog.getLatestDialog();
        // Choosing the document option must close the upload dialog.
        click(upload.findViewById(R.id.ll));
        assertFalse(upload.isShowing());
        // Opens the TextWordActivity intent the host just started, so the host receives its
        // result.
        TextWordActivity t = open(TextWordActivity.class, next(host));
        ListView list = t.findViewById(R.id.m_txt_lv);
        // The listing fills asynchronously; the filter is typed only once rows exist.
        await(() -> list.getCount() > 0);
        type(t, R.id.m_input_et, keyword);
        // The keyword must leave exactly one row, which is then picked.
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        click(t.findViewById(R.id.m_next_tv));
        // Next with a row chosen closes the list screen.
        assertTrue(t.isFinishing());
    }

    @Test
    public void generateChecksInputLoginAndFreeUsesThenWrites() throws Exception {
        ArticleImitationActivity a = open(ArticleImitationActivity.class, null);
        type(a, R.id.m_input_2, "春风吹绿了江南岸");
        // The counter shows the sample's length out of 3000; the sample here has 8 characters.
        assertEquals("8/3000", text(a, R.id.m_size_tv));
        click(a.findViewById(R.id.m_create_tv));
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        // Without a topic nothing starts; only the toast appears.
        assertNull(started(a));
        type(a, R.id.m_input_1, "校园生活");
        click(a.findViewById(R.id.m_create_tv));
        // With both fields filled but no session, the login screen opens.
        assertEquals(PreLoginActivity.class.getName(), started(a));

        signIn();
        Intent last = null;
        for (String topic : new String[]{"校园生活", "我的家乡", "友谊"}) {
            type(a, R.id.m_input_1, topic);
            click(a.findViewById(R.id.m_create_tv));
            last = next(a);
            assertEquals(FlowResultShowActivity.class.getName(), last.getComponent().getClassName());
            assertEquals("1038", last.getStringExtra("key"));
            // Each request is key 1038 with promptId 11183, carrying the topic as copyTheme and
            // the sample as copyObj.
            ParamsInfos params = last.getParcelableExtra("key_index");
            assertEquals("11183", params.promptId);
            assertEquals(topic, params.conditionsMap.get("copyTheme"));
            assertEquals("春风吹绿了江南岸", params.conditionsMap.get("copyObj"));
        }
        click(a.findViewById(R.id.m_create_tv));
        // After three requests, a fourth attempt opens ChargeActivity instead.
        assertEquals(ChargeActivity.class.getName(), started(a));
        click(a.findViewById(R.id.m_history_tv));
        assertEquals(HistoryRecordsActivity.class.getName(), started(a));

        // The last request is run through FlowResultShowActivity; the written text must mention
        // its topic.
        FlowResultShowActivity result = open(FlowResultShowActivity.class, last);
        String written = FlowResultShowTest.finished(result);
        assertTrue(written, written.contains("友谊"));
    }

    @Test
    public void uploadedDocumentsFillTheSampleAndTheirHistory() throws Exception {
        write(new File(docs, "范文一.txt"), "第一篇范文的内容".getBytes(StandardCharsets.UTF_8));
        docx(new File(docs, "work/范文二.docx"), "<w:p><w:r><w:t>第二篇</w:t></w:r></w:p><w:p><w:t>A&amp;B</w:t></w:p>");
        // An empty file is written alongside the two sample documents.
        write(new File(docs, "空白.txt"), new byte[0]);
        ArticleImitationActivity a = open(ArticleImitationActivity.class, null);
        click(a.findViewById(R.id.tv_his));
        // With no saved history, the history button only shows a toast.
        assertEquals("暂无历史文档记录!", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.ll_upload));
        Dialog upload = ShadowDialog.getLatestDialog();
        click(upload.findViewById(R.id.ll));
        // Without MANAGE_EXTERNAL_STORAGE nothing is started, and the dialog stays open.
        assertNull(started(a));
        assertTrue(upload.isShowing());
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Seeded before any pick, so the history later holds the picks plus this older entry.
        savedHistory("调研报告.txt");

        pickDocument(a, R.id.ll_upload, "一");
        assertEquals("第一篇范文的内容", text(a, R.id.m_input_2));
        pickDocument(a, R.id.ll_upload, "二");
        assertEquals("第二篇\nA&B", text(a, R.id.m_input_2));

        click(a.findViewById(R.id.tv_his));
        ListView history = ShadowDialog.getLatestDialog().findViewById(R.id.history_lv);
        // Three rows, newest first: the docx picked last, then the txt, then the seeded entry.
        assertEquals(3, history.getCount());
        assertEquals("范文二.docx", history.getItemAtPosition(0));
        assertEquals("调研报告.txt", history.getItemAtPosition(2));
        // Picking the txt from history loads its text into the sample again.
        shadowOf(history).performItemClick(1);
        assertEquals("第一篇范文的内容", text(a, R.id.m_input_2));
        click(a.findViewById(R.id.m_delete_tv));
        // Clearing the sample resets the counter to zero.
        assertEquals("0/3000", text(a, R.id.m_size_tv));
    }

    @Test
    public void textWordNeedsAChosenDocument() throws Exception {
        write(new File(docs, "甲.txt"), "甲".getBytes(StandardCharsets.UTF_8));
        write(new File(docs, "乙.txt"), "乙".getBytes(StandardCharsets.UTF_8));
        TextWordActivity t = open(TextWordActivity.class, null);
        ListView list = t.findViewById(R.id.m_txt_lv);
        // Both text files are listed.
        await(() -> list.getCount() == 2);
        click(t.findViewById(R.id.m_next_tv));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv);
        // Next with no row chosen shows this message dialog and stays on the screen.
        assertEquals("请先选择音频，然后才可以进入下一步！", message.getText().toString());

        // a row chosen, then the list filtered: the choice does not carry over to the other list
        shadowOf(list).performItemClick(1);
        // A row of the unfiltered list is chosen before filtering; the filtered list starts with
        // nothing chosen.
        type(t, R.id.m_input_et, "甲");
        ShadowDialog.getLatestDialog().dismiss();
        click(t.findViewById(R.id.m_next_tv));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(t.isFinishing());
    }

    @Test
    public void copyWritingChecksTopicThenSampleAndSendsMode() throws Exception {
        savedHistory("调研报告.txt");
        DocCopyWritingActivity a = open(DocCopyWritingActivity.class, new Intent(app, DocCopyWritingActivity.class));
        type(a, R.id.m_input_et, "样稿正文");
        click(a.findViewById(R.id.m_create_tv));
        // The topic is checked before the sample.
        assertEquals("请输入写作主题!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.m_topic_et, "节约用水");
        // With the topic set and the sample cleared, the sample check fires instead.
        type(a, R.id.m_input_et, "");
        click(a.findViewById(R.id.m_create_tv));
        assertEquals("请输入仿写文本!", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));

        click(a.findViewById(R.id.m_type_tv));
        Dialog style = ShadowDialog.getLatestDialog();
        // The style dialog's reference option starts with "内容参考："; pressing sure closes the
        // dialog.
        assertTrue(((TextView) style.findViewById(R.id.m_reference_tv)).getText().toString().startsWith("内容参考："));
        click(style.findViewById(R.id.sure));
        assertFalse(style.isShowing());

        doc(new File(docs, "样稿.doc"), "每一滴水都珍贵");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        pickDocument(a, R.id.m_upload_tv, "样稿");
        // The same document is picked twice; the history below still has only two rows, the seeded
        // one and this one.
        pickDocument(a, R.id.m_upload_tv, "样稿");
        // The counter reflects the 7 characters read from the doc file.
        assertEquals("7/3000", text(a, R.id.m_size_tv));
        click(a.findViewById(R.id.m_history_tv));
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.history_lv)).getCount());
        click(a.findViewById(R.id.m_create_tv));
        // Generating without a session opens the login screen.
        assertEquals(PreLoginActivity.class.getName(), started(a));

        signIn();
        type(a, R.id.m_style_et, "严肃");
        type(a, R.id.m_info_et, "面向学生");
        // Each tab sends a request; only parameter3 differs, naming the mode picked.
        for (int tab : new int[]{R.id.m_reference_tv, R.id.m_copywriting_tv}) {
            click(a.findViewById(tab));
            click(a.findViewById(R.id.m_create_tv));
            Intent intent = next(a);
            assertEquals("1038", intent.getStringExtra("key"));
            ParamsInfos params = intent.getParcelableExtra("key_index");
            assertEquals("11472", params.promptId);
            // maxOutputWords is 7 here, the same as the sample's length.
            assertEquals(7, params.maxOutputWords);
            assertEquals(tab == R.id.m_reference_tv ? "内容参考" : "全文仿写", params.conditionsMap.get("parameter3"));
            // The other four conditions are joined to compare them in one check.
            assertEquals("节约用水|每一滴水都珍贵|严肃|面向学生", params.conditionsMap.get("parameter1") + "|"
                    + params.conditionsMap.get("parameter2") + "|" + params.conditionsMap.get("parameter4") + "|"
                    + params.conditionsMap.get("parameter5"));
        }
    }

    /** The device's audio library: MediaStore's audio table with the rows given. */
    public static class AudioStore extends ContentProvider {
        /**
         * Each row is title, file name, path, a duration in milliseconds and a last long. The
         * second row has an empty title, yet the test expects "晨会" as its title.
         */
        static final Object[][] ROWS = {
                {"长篇访谈", "长篇访谈.mp3", "/sdcard/Music/长篇访谈.mp3", 600_000L, 9_000_000L},
                {"", "晨会.mp3", "/sdcard/Music/晨会.mp3", 90_000L, 1_400_000L},
                {"周例会", "周例会.m4a", "/sdcard/Music/周例会.m4a", 200_000L, 3_000_000L}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Rows are added by position under the caller's projection, so that projection must
            // list these five columns in this order; MatrixCursor throws if the column count
            // differs. Selection and sort order are ignored, so every query returns all three
            // rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) cursor.addRow(row);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void media(String path, int millis) {
        // Registers the duration for that path with ShadowMediaPlayer, with no preparation delay,
        // so a player set to that path reports it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void addMediaPlaysLocalAudioAndSendsTheChosenOne() throws Exception {
        // Installs AudioStore under the MediaStore authority, so the screen's audio query reaches
        // it.
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        // Gives each row's path its duration, unboxing the Long before narrowing it to int.
        for (Object[] row : AudioStore.ROWS) media((String) row[2], (int) (long) (Long) row[3]);
        AddMediaActivity a = open(AddMediaActivity.class, new Intent(app, AddMediaActivity.class));
        ListView list = a.findViewById(R.id.m_audio_lv);
        // All three audio rows are listed.
        assertEquals(3, list.getCount());
        click(a.findViewById(R.id.m_next_tv));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv);
        assertEquals("请先选择音频，然后才可以进入下一步！", message.getText().toString());

        click(row(list, 0));
        // Tapping a row plays it and labels it 停止; a second tap stops it and labels it 播放.
        assertEquals("停止", ((TextView) row(list, 0).findViewById(R.id.item_more_tv)).getText().toString());
        click(row(list, 0));
        assertEquals("播放", ((TextView) row(list, 0).findViewById(R.id.item_more_tv)).getText().toString());
        click(a.findViewById(R.id.m_next_tv));
        // The chosen row is 600,000 ms, ten minutes, over the five-minute limit, so no event is
        // posted.
        assertEquals("仅支持音频时长小于05:00", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());

        type(a, R.id.m_input_et, "会");
        // Only rows whose names contain "会" remain; 晨会 is first and is 90 s long.
        assertEquals(2, list.getCount());
        click(row(list, 0));
        click(a.findViewById(R.id.m_next_tv));
        assertEquals(1, events.size());
        assertEquals("video", events.get(0).getTradeno());
        assertEquals("/sdcard/Music/晨会.mp3", events.get(0).getMp3Info().getUrl());
        assertEquals("晨会", events.get(0).getMp3Info().getTitle());
        // One event carries tradeno "video", the path and the title, and the screen finishes.
        assertTrue(a.isFinishing());

        write(new File(docs, "Movies/发布会.mp4"), new byte[]{1});
        write(new File(docs, "Movies/开场.mp4"), new byte[]{2});
        // Both videos exist, but only 开场.mp4 is given a duration, 45 s.
        media(new File(docs, "Movies/开场.mp4").getAbsolutePath(), 45_000);
        AddMediaActivity b = open(AddMediaActivity.class, new Intent(app, AddMediaActivity.class));
        click(b.findViewById(R.id.m_right_tv));
        ShadowActivity.IntentForResult pick = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(PickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(102, pick.intent.getIntExtra("select_mode", 0));
        // The right-hand button starts PickerActivity for a result with select_mode 102 and
        // request code 66.
        assertEquals(66, pick.requestCode);
        shadowOf(b).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        idle();
        // A cancelled pick leaves the screen open and posts nothing.
        assertFalse(b.isFinishing());

        PickerActivity picker = open(PickerActivity.class, pick.intent);
        // The picker's file list is the second child of the first view in its content; the lookup
        // depends on that layout.
        ListView files = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(2, files.getCount());
        // The order of the two files is not relied on, so the chosen row is found by name.
        int chosen = "开场.mp4".equals(files.getItemAtPosition(0)) ? 0 : 1;
        files.performItemClick(row(files, chosen), chosen, chosen);
        assertTrue(picker.isFinishing());
        // Forwards the picker's result to the waiting screen, as the system would.
        shadowOf(b).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals(2, events.size());
        assertEquals("video", events.get(1).getTradeno());
        assertEquals("开场.mp4", events.get(1).getMp3Info().getTitle());
        // The event's duration is the 45,000 ms registered for that file.
        assertEquals(45_000, events.get(1).getMp3Info().getDuration());
        assertTrue(b.isFinishing());
    }

    @Test
    public void recordToTextRecordsThenListsTheRecording() throws Exception {
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        for (Object[] row : AudioStore.ROWS) media((String) row[2], (int) (long) (Long) row[3]);
        RecordToTxtActivity a = open(RecordToTxtActivity.class, new Intent(app, RecordToTxtActivity.class));
        assertEquals("录音转文字", text(a, R.id.m_title_tv));
        TextView record = a.findViewById(R.id.record_tv);
        click(record);
        // Without RECORD_AUDIO, a tap does not start recording, and the label stays 开始录音.
        assertEquals("开始录音", record.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            click(record);
            assertEquals("停止录音", record.getText().toString());
            click(record);
            String state = text(a, R.id.record_state_tv);
            // The state text is "已保存：" followed by the file name, so substring(4) is the name.
            assertTrue(state, state.startsWith("已保存：录音"));
            // the recorder of the device writes the file; under Robolectric the test does
            File file = new File(RecordFragment.getRecordDir(app), state.substring(4));
            write(file, new byte[]{1});
            // The first recording lasts 5 s and the second 10 s.
            media(file.getAbsolutePath(), 5_000 * (i + 1));
            // Names are kept newest first, without .m4a, to match the list order.
            saved.add(0, file.getName().replace(".m4a", ""));
            // Keeps the two recordings apart in time.
            Thread.sleep(10);
        }

        click(a.findViewById(R.id.m_audio_tv));
        ListView list = a.findViewById(R.id.audio_lv);
        // Five rows: the two recordings first, then the three AudioStore rows.
        assertEquals(5, list.getCount());
        assertEquals(saved.get(0), ((TextView) row(list, 0).findViewById(R.id.item_text_tv)).getText().toString());
        assertEquals(saved.get(1), ((TextView) row(list, 1).findViewById(R.id.item_text_tv)).getText().toString());
        // The newest recording lasts 10,000 ms, shown as "00:10".
        assertEquals("00:10", ((TextView) row(list, 0).findViewById(R.id.item_content_tv)).getText().toString());
        assertEquals("长篇访谈", ((TextView) row(list, 2).findViewById(R.id.item_text_tv)).getText().toString());
    }
}
