/*
 * Checks the dialog behaviour that screens depend on, using real host activities. The history
 * dialog lists the saved files by name and puts the picked file's content into the host's input
 * field. The bottom dialog routes clicks to its listeners, and the message dialog closes on its
 * default button but stays open once a listener is set on that button.
 */
package com.mg.aigwxz.xzui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.HistoryFileInfoBean;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.activity.home.DocCopyWritingActivity;
import com.mg.aigwxz.xzui.activity.mine.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs' own behaviour that screens rely on: click routing, closing, and the history list. */
public class DialogTest extends AppTest {
    /**
     * Builds a history entry with only a name and content set.
     */
    private static HistoryFileInfoBean document(String name, String content) {
        HistoryFileInfoBean bean = new HistoryFileInfoBean();
        bean.setName(name);
        bean.setContent(content);
        return bean;
    }

    @Test
    public void historyListFillsTheSampleWithThePickedDocument() {
        // The list is set before the screen is built, so the dialog shows these two entries.
        Utils.setHistoryFileList(Arrays.asList(document("范文一.txt", "第一篇"), document("范文二.docx", "第二篇")));
        DocCopyWritingActivity a = Robolectric.buildActivity(DocCopyWritingActivity.class).setup().get();
        click(a.findViewById(R.id.m_history_tv));
        Dialog history = ShadowDialog.getLatestDialog();
        ListView list = history.findViewById(R.id.history_lv);
        // The list items are the file names.
        assertEquals("范文二.docx", list.getItemAtPosition(1));
        // The dialog's button closes it without filling the input.
        click(history.findViewById(R.id.dialog_button_tv));
        assertFalse(history.isShowing());
        assertEquals("", ((TextView) a.findViewById(R.id.m_input_et)).getText().toString());

        click(a.findViewById(R.id.m_history_tv));
        history = ShadowDialog.getLatestDialog();
        // Picking row 1 puts its content into the input and closes the dialog.
        shadowOf((ListView) history.findViewById(R.id.history_lv)).performItemClick(1);
        assertEquals("第二篇", ((TextView) a.findViewById(R.id.m_input_et)).getText().toString());
        assertFalse(history.isShowing());
    }

    @Test
    public void dialogsHandClicksToTheirListeners() {
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // The builder needs a host activity, and SetActivity serves as one here.
        BottomDialog.Builder<BottomDialog.Builder<?>> menu = new BottomDialog.Builder<>(a);
        // Cancel dismisses through the dialog passed to its listener, while rename and delete
        // share one listener that does not dismiss.
        menu.setContentView(R.layout.dialog_work_menu).setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.cancel_tv, (dialog, v) -> dialog.dismiss())
                .setOnClickListeners(v -> clicks.add(((TextView) v).getText().toString()), R.id.rename_tv, R.id.delete_tv);
        menu.show();
        assertTrue(menu.isShowing());
        assertEquals(Gravity.BOTTOM, ShadowDialog.getLatestDialog().getWindow().getAttributes().gravity);
        TextView rename = menu.findViewById(R.id.rename_tv);
        click(rename);
        click(menu.findViewById(R.id.delete_tv));
        // Both clicks reached the shared listener, in order, and the dialog is still showing.
        assertEquals(Arrays.asList(rename.getText().toString(), ((TextView) menu.findViewById(R.id.delete_tv)).getText().toString()), clicks);
        assertTrue(menu.isShowing());
        click(menu.findViewById(R.id.cancel_tv));
        assertFalse(menu.isShowing());

        MessageDialog message = new MessageDialog(a);
        message.setContent("内容");
        // With no button set, the message dialog's button closes it.
        message.show();
        assertEquals("内容", ((TextView) message.findViewById(R.id.dialog_message_tv)).getText().toString());
        click(message.findViewById(R.id.dialog_button_tv));
        assertFalse(message.isShowing());
        // Once a listener is set, the button runs it and the dialog stays open; the listener's
        // entry is index 2 after the two menu clicks.
        message.setButton("确定", 0, 0, v -> clicks.add("确定"));
        message.show();
        click(message.findViewById(R.id.dialog_button_tv));
        assertTrue(message.isShowing());
        assertEquals("确定", clicks.get(2));
    }
}
