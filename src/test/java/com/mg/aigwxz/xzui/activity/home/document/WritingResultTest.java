/*
 * Checks the result screen for a finished text. The screen is opened with the two extras it reads,
 * and the test then checks the text shown, its length, saving to history, copying, and the two
 * buttons that close the screen.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 创作结果 of a finished text: shown, saved, copied, written again. */
public class WritingResultTest extends AppTest {

    /** Opens the screen with the extras DocumentWritingActivity sends. */
    private static WritingResultActivity open(String result) {
        // resultStr is the text shown, and inputStr is the request it was written for.
        Intent intent = new Intent().putExtra("resultStr", result).putExtra("inputStr", "写一份防汛工作通知");
        return Robolectric.buildActivity(WritingResultActivity.class, intent).setup().get();
    }

    private static String clip(Context context) {
        // Reads the text of the clipboard's first item; the clipboard is a system service, so any
        // context sees the same clip.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void resultIsShownSavedCopiedAndRewritten() {
        // The blank line counts toward the length: the newlines count as characters in "全文字数".
        String result = "关于做好防汛工作的通知\n\n各单位：请落实值班制度。";
        WritingResultActivity a = open(result);
        assertEquals(result, ((TextView) a.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("全文字数：" + result.length(), ((TextView) a.findViewById(R.id.tv_content_length)).getText().toString());
        assertEquals("创作结果", ((TextView) a.findViewById(R.id.m_title_tv)).getText().toString());

        // Saving shows a toast and stores the text as history record 0.
        click(a.findViewById(R.id.lin_save));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(result, AppDatabase.getInstance().getHistory().get(0).record);

        // the first copy asks for clipboard consent, later ones copy at once
        click(a.findViewById(R.id.lin_copy));
        // Consent is given on the first copy's dialog, and only then is the text on the clipboard.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(result, clip(a));
        // A second screen with other text; reset makes a null latest dialog mean that this copy
        // showed no dialog.
        WritingResultActivity other = open("二号通知");
        ShadowDialog.reset();
        click(other.findViewById(R.id.lin_copy));
        assertNull(ShadowDialog.getLatestDialog());
        // Read through the first screen's context, which shows that the second screen's copy
        // replaced the clip.
        assertEquals("二号通知", clip(a));

        // Both recreate and back finish their screens.
        click(a.findViewById(R.id.tv_recreate));
        assertTrue(a.isFinishing());
        click(other.findViewById(R.id.iv_back));
        assertTrue(other.isFinishing());
    }
}
