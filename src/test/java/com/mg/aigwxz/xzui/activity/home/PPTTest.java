/*
 * Robolectric tests for the AI PPT main screen, the file upload dialog and the outline screen it
 * leads to. topic builds the extras the main screen sends. outline builds the outline activity and
 * blocks until the streamed text has finished typing. PPTTemplateTest reuses topic, outline and
 * result. Some tests set StandInServer.freeUses or AppConstants.BASE_URL before building an
 * activity, so its requests see the changed value. Other tests use signIn and vip from AppTest to
 * move past the login and charge checks.
 */
package com.mg.aigwxz.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;
import com.mg.aigwxz.xzui.fragment.SelectTemplateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** AI PPT: the main screen (templates, keywords, topic, upload) and the outline it leads to. */
public class PPTTest extends AppTest {

    static Intent topic(String mainIdea) {
        return new Intent().putExtra("MainIdea", mainIdea).putExtra("Language", "zh_hans").putExtra("Sheet", "lengthy");
    }

    /** Opens the outline screen with the intent and lets it stream and type until done. */
    static PPTOutlineStreamActivity outline(Intent intent) throws InterruptedException {
        PPTOutlineStreamActivity a = Robolectric.buildActivity(PPTOutlineStreamActivity.class, intent).setup().get();
        typedOut(a);
        return a;
    }

    static void typedOut(PPTOutlineStreamActivity a) throws InterruptedException {
        await(() -> {
            // Each poll moves the main looper on by 500 ms, so the typing animation advances
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Done means the loading view is hidden and the result view is neither typing nor
            // sending; checking visibility alone could return while text is still appearing.
            return a.mLoadingLl.getVisibility() == View.GONE && !a.mResultTv.isTyping() && !a.mResultTv.isSend();
        });
    }

    static String result(PPTOutlineStreamActivity a) {
        // Read before typedOut returns, this may be only part of the text.
        return a.mResultTv.getText().toString();
    }

    @Test
    public void mainScreenListsTemplatesAndTakesTopicsToTheOutline() throws Exception {
        PPTMainActivity main = Robolectric.buildActivity(PPTMainActivity.class).setup().get();
        await(() -> main.templateAdapter.getData().size() > 0);
        assertEquals(15, main.templateAdapter.getData().size());
        assertEquals(server.url() + "ppt/", SPUtils.get("PPT_LINK", ""));
        clickRow(main.findViewById(R.id.recycler_view), 1, 0);
        // Clicking a keyword row copies that keyword's title into the topic input.
        assertEquals(main.keywordAdapter.getItem(1).title, main.mInputCet.getText().toString());

        main.mInputCet.setText("");
        click(main.findViewById(R.id.m_create_tv));
        assertEquals("请输入PPT主题", ShadowToast.getTextOfLatestToast());
        main.mInputCet.setText("乡村振兴工作汇报");
        click(main.findViewById(R.id.m_create_tv));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您尚未登录，请先登录!", shadowOf(tip).getMessage().toString());
        // While signed out, only the login dialog appears and no activity starts until its
        // positive button is pressed.
        assertNull(started(main));
        click(tip.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(PreLoginActivity.class.getName(), started(main));

        signIn();
        for (String t : new String[]{"乡村振兴工作汇报", "数字化转型方案"}) {
            main.mInputCet.setText(t);
            click(main.findViewById(R.id.m_create_tv));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(PPTOutlineStreamActivity.class.getName(), intent.getComponent().getClassName());
            // When signed in, each topic starts the outline screen with the same extras topic
            // builds.
            assertEquals(topic(t).getExtras().toString(), intent.getExtras().toString());
        }

        click(main.findViewById(R.id.m_right_tv));
        assertEquals(PPTWorksActivity.class.getName(), started(main));
        clickRow(main.findViewById(R.id.template_rv), 2, 0);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(server.url() + "ppt/0", preview.getStringExtra("PPTUrl"));
        assertEquals("103", preview.getStringExtra("TemplateId"));
        assertEquals("工作总结模板3", preview.getStringExtra("MainIdea"));
        assertEquals(server.url() + "ppt/cover/103.png", preview.getStringExtra("TemplateCover"));
        // Status "0" marks template 103 as not collected. Its name, 工作总结模板3, is passed as
        // MainIdea.
        assertEquals("0", preview.getStringExtra("Status"));
        assertEquals(server.url() + "ppt/preview.html?templateId=103", preview.getStringExtra("downloadLink"));
    }

    @Test
    public void outlineStreamsFromTopicOrTextIsRegeneratedAndLeadsToTemplates() throws Exception {
        signIn();
        PPTOutlineStreamActivity first = outline(topic("乡村振兴工作汇报"));
        assertEquals("PPT大纲", first.tvTitle.getText().toString());
        // With no commas, the first section repeats the topic under the top heading.
        assertTrue(result(first), result(first).startsWith("# 乡村振兴工作汇报\n## 一、乡村振兴工作汇报"));
        PPTOutlineStreamActivity second = outline(topic("数字化转型方案，数据治理，人才培养"));
        // Comma-separated parts become the later sections: the two parts after the commas become 二
        // and 三.
        assertTrue(result(second), result(second).contains("## 二、数据治理\n## 三、人才培养"));

        first.mResultTv.setText(result(first) + "## 二、产业发展\n");
        click(first.findViewById(R.id.tv_regenerate));
        typedOut(first);
        // Regenerating starts from the edited text: the result keeps the topic heading and ends
        // with the appended 产业发展 section.
        assertTrue(result(first), result(first).startsWith("# 乡村振兴工作汇报\n") && result(first).endsWith("产业发展\n"));
        click(first.findViewById(R.id.tv_next));
        assertEquals("选择模板", first.tvTitle.getText().toString());
        // Next swaps the result view for SelectTemplateFragment in template_container and changes
        // the title.
        assertEquals(View.GONE, first.mResultLl.getVisibility());
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.template_container) instanceof SelectTemplateFragment);

        PPTOutlineStreamActivity text = outline(new Intent().putExtra("LongText", "年度工作总结\n完成重点项目三个\n培养新人两名"));
        // For LongText, the first line becomes the heading and each later line becomes a numbered
        // section.
        assertTrue(result(text), result(text).startsWith("# 年度工作总结\n## 一、完成重点项目三个\n## 二、培养新人两名"));
    }

    @Test
    public void outlineFailuresAreShownAndNextWaitsForAnOutline() throws Exception {
        // With no free uses left, the refusal is shown in mToastTv on the screen, not as a Toast.
        StandInServer.freeUses = 0;
        PPTOutlineStreamActivity limited = outline(topic("乡村振兴工作汇报"));
        assertEquals("次数已用完", limited.mToastTv.getText().toString());
        assertEquals(View.VISIBLE, limited.mToastTv.getVisibility());
        click(limited.findViewById(R.id.tv_next));
        assertEquals("请先生成大纲", ShadowToast.getTextOfLatestToast());
        // Next without an outline only toasts and attaches no template fragment.
        assertNull(limited.getSupportFragmentManager().findFragmentById(R.id.template_container));

        // Pointing requests at CLOSED makes the outline request fail, shown with the retry message
        // below.
        AppConstants.BASE_URL = CLOSED;
        PPTOutlineStreamActivity offline = outline(topic("乡村振兴工作汇报"));
        assertEquals("大纲生成失败，请重试", offline.mToastTv.getText().toString());
    }

    @Test
    public void uploadedFileIsCheckedSentAndOutlined() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "材料/年度汇报.txt");
        // The file goes under external storage so the file chooser can list it once access is
        // granted.
        write(doc, "年度汇报\n安全生产零事故\n营收增长两成".getBytes(StandardCharsets.UTF_8));
        PPTMainActivity main = Robolectric.buildActivity(PPTMainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_upload_file));
        Dialog upload = ShadowDialog.getLatestDialog();
        click(upload.findViewById(R.id.submit_tv));
        assertTrue(upload.isShowing());
        // Submitting before any file is added leaves the dialog open and starts nothing.
        assertNull(started(main));
        click(upload.findViewById(R.id.add_ll));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Without MANAGE_EXTERNAL_STORAGE, add first asks in an alert and then opens the system
        // settings screen for that permission.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        click(upload.findViewById(R.id.add_ll));
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(TextWordActivity.class.getName(), choose.getComponent().getClassName());
        TextWordActivity words = Robolectric.buildActivity(TextWordActivity.class, choose).setup().get();
        ListView list = words.findViewById(R.id.m_txt_lv);
        // The chooser fills its list asynchronously. The filter text is set before the first row
        // is clicked.
        await(() -> list.getCount() > 0);
        ((EditText) words.findViewById(R.id.m_input_et)).setText("年度汇报");
        shadowOf(list).performItemClick(0);
        click(words.findViewById(R.id.m_next_tv));
        assertEquals("年度汇报.txt", ((TextView) upload.findViewById(R.id.file_name_tv)).getText().toString());
        // After a file is chosen, the dialog shows its name and makes add_ll2 visible.
        assertEquals(View.VISIBLE, upload.findViewById(R.id.add_ll2).getVisibility());

        click(upload.findViewById(R.id.submit_tv));
        assertEquals("您尚未登录，请先登录!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        signIn();
        click(upload.findViewById(R.id.submit_tv));
        assertEquals(ChargeActivity.class.getName(), started(main));
        // Signed in without VIP, submit opens ChargeActivity and keeps the dialog open.
        assertTrue(upload.isShowing());

        vip(true);
        click(upload.findViewById(R.id.submit_tv));
        assertFalse(upload.isShowing());
        // The upload finishes asynchronously, so this polls with peek to avoid taking the intent
        // off the queue.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent uploaded = shadowOf(main).getNextStartedActivity();
        assertEquals(PPTOutlineStreamActivity.class.getName(), uploaded.getComponent().getClassName());
        // The key extra is the uploaded file's URL under the server's files/ path.
        assertTrue(uploaded.getStringExtra("key").startsWith(server.url() + "files/"));
        PPTOutlineStreamActivity outline = outline(uploaded);
        // The outline comes from the file's lines: the first is the heading and the rest are
        // sections.
        assertTrue(result(outline), result(outline).startsWith("# 年度汇报\n## 一、安全生产零事故\n## 二、营收增长两成"));
    }
}
