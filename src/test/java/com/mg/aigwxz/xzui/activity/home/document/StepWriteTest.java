/*
 * Walks step writing from the home screen through to a saved work, for the 工作汇报, 心得体会 and 领导讲话
 * kinds. Each test picks examples or types fields on the type page, waits for the summary, edits
 * it or not, reads the content through toContent and, in two of the tests, saves it. The asserts
 * tie the content to the fields and the summary: its section headings, the edited phrases, and the
 * history record written on save.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.xzui.fragment.newstepwritefragment.LeaderSpeechTypeFragment;
import com.mg.aigwxz.xzui.fragment.stepwritefragment.TypeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 分步写作 from the home shortcuts: the type step, the summary, the content and its saving. */
public class StepWriteTest extends StepWriting {
    @Test
    public void workReportGoesFromTheHomeShortcutToASavedText() throws Exception {
        signIn();
        StepWriteActivity a = open(-1);
        // The title bar names the kind of writing chosen on the home screen.
        assertEquals("工作汇报", ((TextView) a.findViewById(R.id.m_title_tv)).getText().toString());
        Fragment type = page(a, 0), summary = page(a, 1), content = page(a, 2);
        // The work report uses TypeFragment, and only the type page is visible at first.
        assertTrue(type instanceof TypeFragment && type.isVisible() && !summary.isVisible());

        // Example title row 1 fills the title field with that example.
        tap(type, R.id.tv_example_title);
        clickRow(dialogList(), 1, 0);
        assertEquals("关于优化营商环境工作的汇报", text(type, R.id.et_title));
        // Two example keywords are picked in the same dialog before confirm, and a third keyword
        // is typed through the add dialog, which gives 3 tags.
        tap(type, R.id.tv_example_keyword);
        Dialog examples = ShadowDialog.getLatestDialog();
        clickRow(dialogList(), 0, 0);
        clickRow(dialogList(), 2, 0);
        click(examples.findViewById(R.id.tv_confirm));
        tap(type, R.id.tv_keyword);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_keyword)).setText("廉政建设");
        click(add.findViewById(R.id.tv_confirm));
        assertEquals(3, ((RecyclerView) type.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tap(type, R.id.tv_step_1_to_summary);
        await(() -> summary.isVisible() && !text(summary, R.id.et_result).isEmpty());
        String abstractText = text(summary, R.id.et_result);
        // The summary joins the keywords with "、" in the order they were added, so the second
        // example is followed by the typed keyword.
        assertTrue(abstractText, abstractText.contains("关于优化营商环境工作的汇报") && abstractText.contains("原因分析、廉政建设"));
        // The counter shows the summary length over the 1000 limit, for example 57 characters
        // reads "57/1000".
        assertEquals(abstractText.length() + "/1000", text(summary, R.id.tv_num));
        ((TextView) summary.getView().findViewById(R.id.et_result)).setText(abstractText + "突出问题导向。");

        // the content page writes each outline section, not the bare outline, from the summary as edited
        String written = toContent(a);
        // The phrase appended to the summary appears in the content, so the content is written
        // from the summary as edited.
        assertTrue(written, written.contains("把突出问题导向落到实处"));
        // The first heading is followed by body text, not directly by the second heading.
        assertTrue(written, written.startsWith("一、工作汇报\n") && !written.startsWith("一、工作汇报\n二、"));
        assertTrue(written, written.contains("\n二、主要成效\n") && written.contains("\n四、廉政建设\n"));

        // Saving stores the written text as history record 0 and shows the saved message dialog.
        tap(content, R.id.tv_step_4_save);
        assertEquals(written, AppDatabase.historyDao().getHistory().get(0).record);
        assertEquals("作品已保存，请前往到“我的”-“我的创作”查看",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString());
    }

    @Test
    public void experienceReportWritesFromTheTypedTitle() throws Exception {
        signIn();
        // Row 0 is the 心得体会 kind.
        StepWriteActivity a = open(0);
        assertEquals("心得体会", ((TextView) a.findViewById(R.id.m_title_tv)).getText().toString());
        Fragment type = page(a, 0);
        ((TextView) type.getView().findViewById(R.id.et_title)).setText("学习防汛救灾先进事迹的心得体会");
        // a typed keyword that is also an example, removed before the examples were ever opened
        typeKeyword(type, "学习提升");
        RecyclerView tags = type.getView().findViewById(R.id.recyclerView);
        // The tag list is laid out first, so that getChildAt(0) finds the row.
        idle();
        click(tags.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(0, tags.getAdapter().getItemCount());
        tap(type, R.id.tv_example_keyword);
        Dialog examples = ShadowDialog.getLatestDialog();
        // Example row 1 is picked, then the dialog is closed with its close icon and never
        // confirmed.
        clickRow(dialogList(), 1, 0);
        // closed without confirming: the tag list shows the chosen example
        click(examples.findViewById(R.id.iv_close));
        idle();
        // The laid-out child count is checked, because the list shows the pick even without
        // confirm.
        assertEquals(1, tags.getChildCount());
        tap(type, R.id.tv_step_1_to_summary);
        await(() -> page(a, 1).isVisible() && !text(page(a, 1), R.id.et_result).isEmpty());
        assertTrue(text(page(a, 1), R.id.et_result).contains("学习防汛救灾先进事迹的心得体会"));

        String written = toContent(a);
        // The whole summary appears word for word inside the content.
        assertTrue(written, written.contains(text(page(a, 1), R.id.et_result)));
        // the whole condition list goes once: one section, not one per outline entry
        assertEquals(written, written.length() - 2, written.indexOf("\n\n"));
    }

    @Test
    public void leaderSpeechTakesItsFieldsFromAnExample() throws Exception {
        signIn();
        // Row 1 opens the leader speech, which uses LeaderSpeechTypeFragment.
        StepWriteActivity a = open(1);
        Fragment type = page(a, 0);
        assertTrue(type instanceof LeaderSpeechTypeFragment);
        tap(type, R.id.tv_example_title);
        // One example row fills five fields at once: title, count, occasion, audience and style.
        clickRow(dialogList(), 2, 0);
        assertEquals("在优化营商环境推进会上的讲话", text(type, R.id.et_title));
        assertEquals("800", text(type, R.id.et_num));
        assertEquals("优化营商环境推进会", text(type, R.id.et_2));
        assertEquals("各职能部门和企业代表", text(type, R.id.et_3));
        assertEquals("务实具体，条理清晰", text(type, R.id.et_5));
        ((TextView) type.getView().findViewById(R.id.et_3)).setText("全市民营企业代表");

        tap(type, R.id.tv_step_1_to_summary);
        await(() -> page(a, 1).isVisible() && !text(page(a, 1), R.id.et_result).isEmpty());
        String abstractText = text(page(a, 1), R.id.et_result);
        // The summary carries the audience as edited after the example was picked, not the
        // example's own audience.
        assertTrue(abstractText, abstractText.contains("在优化营商环境推进会上的讲话") && abstractText.contains("全市民营企业代表"));

        String written = toContent(a);
        assertTrue(written, written.contains("全市民营企业代表"));
        // Saving from the content page stores the same text as history record 0.
        tap(page(a, 2), R.id.tv_step_4_save);
        assertEquals(written, AppDatabase.historyDao().getHistory().get(0).record);
    }
}
