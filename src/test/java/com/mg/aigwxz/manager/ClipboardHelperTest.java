/*
 * Drives ClipboardHelper inside a set-up TextProofreadActivity and answers its consent AlertDialog
 * through Robolectric's shadow. Each copy is checked for three effects: the system clipboard, the
 * toast, and the copy records kept by HistoryStore under KEY_COPY_RECORD. The first test walks
 * through a refusal, a consent and a later copy that needs no question. The second covers
 * copyWithDialog, a plain copy and an emptied clipboard. idle() runs after the helper calls so
 * posted dialogs and toasts exist before the asserts.
 */
package com.mg.aigwxz.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.activity.home.TextProofreadActivity;
import com.mg.aigwxz.xzui.activity.personal.HistoryStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Clipboard consent, copies with their records, the copy-success dialog and reading the clipboard. */
public class ClipboardHelperTest extends AppTest {

    /**
     * The helper's dialogs need an activity window, so each test hosts it in a fully set-up
     * screen.
     */
    private Activity screen() {
        return Robolectric.buildActivity(TextProofreadActivity.class).setup().get();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Returns the record contents in the order HistoryStore lists them.
     */
    private static List<String> records() {
        List<String> contents = new ArrayList<>();
        for (RecordItem item : HistoryStore.getInstance().getList(HistoryStore.KEY_COPY_RECORD)) {
            contents.add(item.content);
        }
        return contents;
    }

    /**
     * The latest dialog must still be showing, so a click can never land on an older, dismissed
     * dialog.
     */
    private static void answer(int button) {
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        click(consent.getButton(button));
    }

    @Test
    public void consentIsAskedOnFirstUseAndAgainAfterARefusal() {
        Activity a = screen();
        ClipboardHelper helper = ClipboardHelper.getInstance(a);
        helper.copyWithPermission(a, "第一段");
        idle();
        // Refusing leaves the clipboard empty and adds no record.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(clipboard().hasPrimaryClip());
        assertTrue(records().isEmpty());

        // A refusal is not remembered: the next copy asks again.
        helper.copyWithPermission(a, "第二段");
        idle();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("第二段", helper.getClipboardText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // After consent neither a copy nor checkClipboardPermission opens a new dialog, so the
        // latest dialog stays the same instance.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        helper.copyWithPermission(a, "第三段");
        helper.checkClipboardPermission(a);
        idle();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("第三段", helper.readClipboardText());
        assertEquals("第三段", helper.getText());
        assertEquals(List.of("第二段", "第三段"), records());
    }

    @Test
    public void copyWithDialogRecordsAndShowsTheSuccessDialog() {
        Activity a = screen();
        ClipboardHelper helper = ClipboardHelper.getInstance(a);
        // The clipboard is filled first, so that consent given through checkClipboardPermission
        // reads this text into getText.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "剪切板里的话"));
        helper.checkClipboardPermission(a);
        idle();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("剪切板里的话", helper.getText());

        helper.copyWithDialog(a, "会议纪要", "链接已复制");
        idle();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        // The success dialog is the helper's dialog field, and its tv_ok button dismisses it.
        assertTrue(helper.dialog.isShowing());
        click(helper.dialog.findViewById(R.id.tv_ok));
        assertFalse(helper.dialog.isShowing());
        ShadowToast.reset();
        // An empty toast text shows no toast, but the dialog still opens and the copy is still
        // recorded.
        helper.copyWithDialog(a, "工作总结", "");
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(helper.dialog.isShowing());
        assertEquals(List.of("会议纪要", "工作总结"), records());

        // A plain copy sets the clipboard and toasts, but adds no record, so the count stays at 2.
        helper.copy("只复制");
        idle();
        assertEquals("只复制", helper.getClipboardText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, records().size());

        clipboard().clearPrimaryClip();
        // On an empty clipboard getClipboardText gives null, while readClipboardText gives "" and
        // shows the empty-clipboard toast.
        assertNull(helper.getClipboardText());
        assertEquals("", helper.readClipboardText());
        idle();
        assertEquals("剪切板内容为空", ShadowToast.getTextOfLatestToast());
    }
}
