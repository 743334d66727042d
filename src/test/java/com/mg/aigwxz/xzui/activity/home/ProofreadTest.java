/*
 * Runs TextProofreadActivity through one long scenario. It checks the empty-input toasts for
 * submit and copy, the character counter, and a proofread whose corrected text appears in
 * result_et. The changed ranges are marked with ForegroundColorSpan at the same positions in both
 * fields, and ranges() turns those spans into a string that can be compared. It then checks that
 * an error-free text leaves the old result, that copying works after clipboard consent, and that a
 * failure with BASE_URL set to CLOSED is reported.
 */
package com.mg.aigwxz.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.activity.personal.HistoryStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Text proofreading: the text sent, the corrected text shown with the changed ranges marked in both texts, and copying it. */
public class ProofreadTest extends AppTest {

    /**
     * Lists each ForegroundColorSpan as "start-end" and sorts the strings, so span order does not
     * matter. The sort is textual, so "12-14" comes before "2-4"; a field with no marks gives "".
     */
    private static String ranges(EditText field) {
        Spanned text = field.getText();
        List<String> marked = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            marked.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        marked.sort(null);
        return String.join(",", marked);
    }

    @Test
    public void proofreadMarksTheCorrectionsAndCopiesTheResult() throws Exception {
        TextProofreadActivity a = Robolectric.buildActivity(TextProofreadActivity.class,
                new Intent(app, TextProofreadActivity.class)).setup().get();
        EditText content = a.findViewById(R.id.content_et);
        EditText result = a.findViewById(R.id.result_et);
        assertEquals(View.GONE, result.getVisibility());
        click(a.findViewById(R.id.submit_tv));
        assertEquals("请输入文本", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.m_copy_tv));
        assertEquals("请输入您想要输入的内容!", ShadowToast.getTextOfLatestToast());

        content.setText("我们在次开会，即然来了就以经开始");
        // 16 characters have been typed, counted against a limit of 500.
        assertEquals("16/500", ((TextView) a.findViewById(R.id.size_tv)).getText().toString());
        click(a.findViewById(R.id.submit_tv));
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.result_tv).getVisibility());
        assertEquals("我们再次开会，既然来了就已经开始", result.getText().toString());
        // Three two-character ranges, at 2-4, 7-9 and 12-14, cover 再次, 既然 and 已经. The input shows
        // the same ranges because each correction keeps the text length.
        assertEquals("12-14,2-4,7-9", ranges(result));
        assertEquals("12-14,2-4,7-9", ranges(content));

        content.setText("今天天气很好");
        // Clearing earlier toasts lets the wait below see only the toast caused by this submit.
        ShadowToast.reset();
        click(a.findViewById(R.id.submit_tv));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前文本无错误", ShadowToast.getTextOfLatestToast());
        // A text with no errors is reported by toast, and the previous result stays in result_et.
        assertEquals("我们再次开会，既然来了就已经开始", result.getText().toString());

        click(a.findViewById(R.id.m_copy_tv));
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        // Copy asks for consent first. Accepting puts the result on the clipboard, shows a toast
        // and adds exactly one copy record to HistoryStore.
        click(consent.getButton(AlertDialog.BUTTON_POSITIVE));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("我们再次开会，既然来了就已经开始", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, HistoryStore.getInstance().getList(HistoryStore.KEY_COPY_RECORD).size());

        // no server: the wait ends with the error
        AppConstants.BASE_URL = CLOSED;
        click(a.findViewById(R.id.submit_tv));
        await(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, the wait shown for the request, must be hidden after the failure as
        // well as after success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
