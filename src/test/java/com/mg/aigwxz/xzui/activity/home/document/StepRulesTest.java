/*
 * Checks the rules each step-writing page applies before it moves on, through the StepWriting
 * helpers. Each test opens the screen from home (-1 for the 工作汇报 shortcut, 0 or 1 for a
 * hot-writing row), fills page 0's fields, taps its next button, and reads the latest toast or the
 * activity started. Pages come from the fragment manager by index: 0 is the type step, 1 the
 * summary and 2 the content. Steps that wait on the server are wrapped in await, because the next
 * page and its text appear only after that work finishes.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.server.StandInServer;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks and the back and forth of the step-writing pages. */
public class StepRulesTest extends StepWriting {
    /**
     * Robolectric keeps the latest toast, so each check reads it right after its tap; if the tap
     * shows no toast, the previous text is still there and the equality fails.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void typeStepChecksSignInTitleAndKeywords() throws Exception {
        // Opened before signIn, so the first tap on next meets the sign-in prompt, not the field
        // checks.
        StepWriteActivity a = open(-1);
        Fragment type = page(a, 0);
        tap(type, R.id.tv_step_1_to_summary);
        // The prompt's positive button leads to PreLoginActivity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(PreLoginActivity.class.getName(), started(a));

        // Once signed in, the same tap reaches the field checks, and the title is checked first.
        signIn();
        tap(type, R.id.tv_step_1_to_summary);
        assertEquals("请输入标题", toast());
        // The same example title is picked twice, and the field ends empty, so the second pick of
        // a chosen example clears it again.
        tap(type, R.id.tv_example_title);
        clickRow(dialogList(), 0, 0);
        tap(type, R.id.tv_example_title);
        clickRow(dialogList(), 0, 0);
        assertEquals("", text(type, R.id.et_title));
        ((TextView) type.getView().findViewById(R.id.et_title)).setText("关于防汛工作的汇报");
        tap(type, R.id.tv_step_1_to_summary);
        assertEquals("请输入或选择关键词", toast());

        // The add dialog refuses an empty keyword and one already in the list, each with its own
        // toast.
        typeKeyword(type, "");
        assertEquals("您输入的内容为空", toast());
        typeKeyword(type, "应急值守");
        typeKeyword(type, "应急值守");
        assertEquals("您输入的关键词已存在", toast());
        // Example row 3 is chosen and confirmed, which gives two tags: the typed keyword and the
        // example.
        tap(type, R.id.tv_example_keyword);
        Dialog examples = ShadowDialog.getLatestDialog();
        clickRow(dialogList(), 3, 0);
        click(examples.findViewById(R.id.tv_confirm));
        RecyclerView tags = type.getView().findViewById(R.id.recyclerView);
        assertEquals(2, tags.getAdapter().getItemCount());
        // Deleting row 0 removes the typed keyword, so the example moves to position 0.
        clickRow(tags, 0, R.id.iv_delete);
        assertEquals(1, tags.getAdapter().getItemCount());
        assertEquals("下步打算", ((TextView) tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_text_tv)).getText().toString());
        tap(type, R.id.tv_step_1_to_summary);
        // The summary page shows up only after the asynchronous step, so the test waits for it
        // before reading the text.
        await(() -> page(a, 1).isVisible());
        assertTrue(text(page(a, 1), R.id.et_result).contains("关于防汛工作的汇报"));
    }

    @Test
    public void typeStepRefusesSpentUsesAndSensitiveWords() throws Exception {
        // Signed in first, so every refusal here comes from the title check or from the use
        // limits.
        signIn();
        StepWriteActivity a = open(-1);
        Fragment type = page(a, 0);
        ((TextView) type.getView().findViewById(R.id.et_title)).setText("关于整治赌博问题的汇报");
        typeKeyword(type, "专项整治");
        tap(type, R.id.tv_step_1_to_summary);
        // The sensitive-word refusal comes back from the server, so the test waits for the toast,
        // and the page stays on the type step.
        await(() -> "您输入的内容包含敏感词，请重新输入".equals(toast()));
        assertTrue(type.isVisible() && !page(a, 1).isVisible());

        ((TextView) type.getView().findViewById(R.id.et_title)).setText("关于专项整治的汇报");
        // With the server's free uses at 0, the app refuses with the used-up toast and opens
        // ChargeActivity.
        StandInServer.freeUses = 0;
        tap(type, R.id.tv_step_1_to_summary);
        await(() -> "次数已用完".equals(toast()));
        assertEquals(ChargeActivity.class.getName(), started(a));

        // Once the local trials are used up, the refusal comes at once: the toast is read without
        // await, and ChargeActivity opens again.
        useUpTrials();
        tap(type, R.id.tv_step_1_to_summary);
        assertEquals(a.getString(R.string.trial_procedure), toast());
        assertEquals(ChargeActivity.class.getName(), started(a));
    }

    @Test
    public void leaderSpeechAsksForCountOccasionAndAudience() throws Exception {
        signIn();
        // Row 1 is the leader speech, whose type page adds word count, occasion and audience
        // fields.
        StepWriteActivity a = open(1);
        Fragment type = page(a, 0);
        tap(type, R.id.tv_step_1_to_summary);
        assertEquals("请输入标题", toast());
        tap(type, R.id.tv_example_title);
        clickRow(dialogList(), 0, 0);
        tap(type, R.id.tv_example_title);
        clickRow(dialogList(), 0, 0);
        assertEquals("", text(type, R.id.et_title));
        // After the double pick, the title is empty but the occasion keeps the example's value, so
        // only the title is toggled back.
        assertEquals("全市安全生产工作会议", text(type, R.id.et_2));

        ((TextView) type.getView().findViewById(R.id.et_title)).setText("在防汛工作部署会上的讲话");
        ((TextView) type.getView().findViewById(R.id.et_num)).setText("");
        // Each field is emptied in turn after the one before it is filled, which proves the order
        // of the checks: count, then occasion, then audience.
        tap(type, R.id.tv_step_1_to_summary);
        assertEquals("请输入字数", toast());
        ((TextView) type.getView().findViewById(R.id.et_num)).setText("1200");
        ((TextView) type.getView().findViewById(R.id.et_2)).setText("");
        tap(type, R.id.tv_step_1_to_summary);
        assertEquals("请输入讲话场合", toast());
        ((TextView) type.getView().findViewById(R.id.et_2)).setText("防汛工作部署会");
        ((TextView) type.getView().findViewById(R.id.et_3)).setText("");
        tap(type, R.id.tv_step_1_to_summary);
        assertEquals("请输入目标听众", toast());
        ((TextView) type.getView().findViewById(R.id.et_3)).setText("各乡镇负责同志");
        tap(type, R.id.tv_step_1_to_summary);
        // The wait also needs a non-empty result, because the page can become visible before the
        // summary text arrives.
        await(() -> page(a, 1).isVisible() && !text(page(a, 1), R.id.et_result).isEmpty());
        assertTrue(text(page(a, 1), R.id.et_result).contains("在防汛工作部署会上的讲话"));
    }

    @Test
    public void summaryAndContentRecreateClearAndGoBackAndForth() throws Exception {
        signIn();
        // Row 0 opens the 心得体会 kind.
        StepWriteActivity a = open(0);
        Fragment type = page(a, 0), summary = page(a, 1), content = page(a, 2);
        ((TextView) type.getView().findViewById(R.id.et_title)).setText("参加防汛抢险工作的心得体会");
        typeKeyword(type, "担当作为");
        tap(type, R.id.tv_step_1_to_summary);
        await(() -> summary.isVisible() && !text(summary, R.id.et_result).isEmpty());
        // Kept so the later recreations can be compared with it; for the same fields the server
        // returns the same summary.
        String first = text(summary, R.id.et_result);

        // Clearing resets the counter to 0/1000, and the next button then refuses an empty
        // summary.
        tap(summary, R.id.tv_clear);
        assertEquals("0/1000", text(summary, R.id.tv_num));
        tap(summary, R.id.tv_step_2_to_outline);
        assertEquals("摘要为空", toast());
        tap(summary, R.id.tv_recreate);
        await(() -> !text(summary, R.id.et_result).isEmpty());
        assertEquals(first, text(summary, R.id.et_result));

        // back to the type step and on again: the summary is recreated from the same fields
        tap(summary, R.id.tv_step_2_back);
        // The back button shows the type page again and hides the summary.
        assertTrue(type.isVisible() && !summary.isVisible());
        tap(type, R.id.tv_step_1_to_summary);
        await(() -> summary.isVisible());
        tap(summary, R.id.tv_clear);
        tap(summary, R.id.tv_recreate);
        await(() -> !text(summary, R.id.et_result).isEmpty());
        assertEquals(first, text(summary, R.id.et_result));

        // Going back from the content page and on again writes the same text, because it is
        // written from the unchanged summary.
        String written = toContent(a);
        tap(content, R.id.tv_step_4_back);
        assertTrue(summary.isVisible() && !content.isVisible());
        assertEquals(written, toContent(a));
        ((TextView) content.getView().findViewById(R.id.et_result)).setText("");
        // After the result is emptied by hand, recreate writes the same text again, so the test
        // waits until it matches.
        tap(content, R.id.tv_recreate);
        await(() -> text(content, R.id.et_result).equals(written));
        assertEquals(written, text(content, R.id.et_result));
    }
}
