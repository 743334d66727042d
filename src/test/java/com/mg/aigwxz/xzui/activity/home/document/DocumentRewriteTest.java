/*
 * Tests DocumentRewriteActivity as reached from HomeActivity in both of its modes. open(false)
 * taps the 公文改写 row and open(true) the 公文润色 shortcut, and either way the activity is built from
 * the intent that home started. rewrite() types a text, taps 改写 and returns the intent started
 * once the request ends. The tests check titles, the 5000-character counter, the extras each mode
 * passes to ReWritingResultActivity and that screen's save, copy and back actions. They also check
 * the intensity stepper and its bounds, and paste and clear behind confirmation dialogs.
 * RewriteRulesTest reuses TEXT, open and rewrite.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.xzui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 公文改写 and 公文润色 opened from home, and the result screen they lead to. */
public class DocumentRewriteTest extends AppTest {
    /**
     * Fixed inputs shared with RewriteRulesTest; the polish test checks that the opening clause of
     * TEXT2 survives polishing.
     */
    static final String TEXT = "我们要进一步提高认识，加强领导。认真开展安全生产检查，不断解决重要方面的问题，积极推动各项工作落到实处。";
    static final String TEXT2 = "各单位要认真落实防汛责任，加强隐患排查。积极开展应急演练，不断提高处置能力，确保群众生命财产安全万无一失。";

    /** Opens the screen as HomeFragment does: the 公文改写 row of the hot-writing grid, or the 公文润色 shortcut. */
    static DocumentRewriteActivity open(boolean polish) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs pending work so the hot-writing grid has its rows before clickRow reaches into it.
        idle();
        if (polish) {
            click(home.findViewById(R.id.tv_airs));
        } else {
            clickRow(home.findViewById(R.id.recyclerView_hot_writing), 5, 0);
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DocumentRewriteActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the intent home started means its extras, and so the chosen mode, reach
        // the new activity exactly as in the app.
        return Robolectric.buildActivity(DocumentRewriteActivity.class, intent).setup().get();
    }

    /** Types the text, taps 改写 and returns the screen started next. */
    static Intent rewrite(DocumentRewriteActivity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.et_input)).setText(text);
        click(a.findViewById(R.id.tv_rewrite));
        // The next screen starts only after the server replies. peek waits without removing the
        // intent, and getNext then takes it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rewriteShowsTheResultAgainstTheInput() throws Exception {
        signIn();
        DocumentRewriteActivity a = open(false);
        assertEquals("公文改写", text(a, R.id.tv_title));
        assertEquals("改写设置", text(a, R.id.tv_set));
        assertEquals("点击输入或粘贴需要改写的文案", ((EditText) a.findViewById(R.id.et_input)).getHint().toString());
        ((EditText) a.findViewById(R.id.et_input)).setText(TEXT);
        // The counter reads the typed length over 5000.
        assertEquals(TEXT.length() + "/5000", text(a, R.id.tv_limit));

        Intent result = rewrite(a, TEXT);
        assertEquals(ReWritingResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(TEXT, result.getStringExtra("inputStr"));
        // Rewrite mode sends changeType "2" with intensity 2, while polish mode below sends "1"
        // with the chosen intensity.
        assertEquals("2", result.getStringExtra("changeType"));
        assertEquals(2, result.getIntExtra("intensity", 0));
        String rewritten = result.getStringExtra("resultStr");
        // The result itself is the failure message, so a failed check shows what came back.
        assertTrue(rewritten, !rewritten.isEmpty() && !rewritten.equals(TEXT));

        ReWritingResultActivity shown = Robolectric.buildActivity(ReWritingResultActivity.class, result).setup().get();
        assertEquals("改写结果", ((TextView) shown.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(TEXT, ((TextView) shown.findViewById(R.id.tv_input)).getText().toString());
        assertEquals(rewritten, ((TextView) shown.findViewById(R.id.tv_result)).getText().toString());
        // The word count shown is the String length of the result.
        assertEquals("全文字数：" + rewritten.length(), ((TextView) shown.findViewById(R.id.tv_content_length)).getText().toString());
        click(shown.findViewById(R.id.lin_save));
        // Saving stores the result text as the first record in the history table.
        assertEquals(rewritten, AppDatabase.getInstance().getHistory().get(0).record);
        click(shown.findViewById(R.id.lin_copy));
        // Copy first shows a consent dialog, and only its positive button copies.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(shown.findViewById(R.id.iv_back));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void polishKeepsTheClauseOrderAndSendsTheIntensity() throws Exception {
        signIn();
        DocumentRewriteActivity a = open(true);
        assertEquals("公文润色", text(a, R.id.tv_title));
        assertEquals("润色设置", text(a, R.id.tv_set));
        SeekBar seekBar = a.findViewById(R.id.seekBar);
        // The bar starts at 1. Three minus taps stop at 0 and six plus taps stop at maxIntensity,
        // so the buttons clamp at both ends.
        assertEquals(1, seekBar.getProgress());
        for (int i = 0; i < 3; i++) click(a.findViewById(R.id.tv_minus));
        assertEquals(0, seekBar.getProgress());
        for (int i = 0; i < 6; i++) click(a.findViewById(R.id.tv_add));
        assertEquals(DocumentRewriteActivity.maxIntensity, seekBar.getProgress());
        seekBar.setProgress(3);
        click(a.findViewById(R.id.tv_add));
        assertEquals(4, seekBar.getProgress());
        // This puts the bar back at 3, yet 4 is sent below, so the intensity sent is the progress
        // plus one.
        click(a.findViewById(R.id.tv_minus));

        Intent result = rewrite(a, TEXT2);
        assertEquals("1", result.getStringExtra("changeType"));
        assertEquals(4, result.getIntExtra("intensity", 0));
        String polished = result.getStringExtra("resultStr");
        assertTrue(polished, polished.startsWith("各单位要切实落实防汛责任"));
        assertNotEquals(TEXT2, polished);
    }

    @Test
    public void pasteFillsTheInputAndClearAsksFirst() {
        DocumentRewriteActivity a = open(false);
        EditText input = a.findViewById(R.id.et_input);
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, TEXT2));
        click(a.findViewById(R.id.tv_paste));
        // The first paste only asks for consent; the second paste, made after accepting, fills the
        // input.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        click(a.findViewById(R.id.tv_paste));
        assertEquals(TEXT2, input.getText().toString());
        assertEquals(TEXT2.length() + "/5000", text(a, R.id.tv_limit));

        click(a.findViewById(R.id.tv_clear));
        // Clear asks first: the negative button keeps the text, and the positive one empties it
        // and resets the counter to 0/5000.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(TEXT2, input.getText().toString());
        click(a.findViewById(R.id.tv_clear));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("", input.getText().toString());
        assertEquals("0/5000", text(a, R.id.tv_limit));
    }
}
