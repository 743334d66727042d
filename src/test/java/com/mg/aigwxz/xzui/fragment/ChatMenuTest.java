/*
 * Checks the long-press menu of a message and the add panel of the chat tab, on a four-row chat
 * saved before the tab opens. menu long-presses a row of the chat's RecyclerView and taps an entry
 * of the PopupWindow it shows; the test then reads favorites from AppDatabase, the clipboard
 * through ClipboardHelper, and the rows and saved chat after deletes.
 */
package com.mg.aigwxz.xzui.fragment;

import static com.mg.aigwxz.xzui.fragment.ChatFragmentTest.chatTab;
import static com.mg.aigwxz.xzui.fragment.ChatFragmentTest.rows;
import static com.mg.aigwxz.xzui.fragment.ChatHistoryTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.PickerActivity;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.requests.bean.FavoriteRecords;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.xzui.activity.FavoriteRecordsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The long-press menu of a message and the add panel under the input. */
public class ChatMenuTest extends AppTest {

    /** Long-presses row position and taps the menu entry id. */
    void menu(ChatFragment chat, int position, int id) {
        row(chat.mRecyclerView, position).performLongClick();
        // The popup is the latest one the application shadow saw; isShowing is checked first so a
        // missing menu fails here rather than on the tap.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(id));
    }

    @Test
    public void messagesAreCollectedCopiedDeletedAndCleared() throws Exception {
        SPUtils.put("chat_data", "AI对话", saved(4, "消息"));
        ChatFragment chat = chatTab();

        // Collecting row 1 stores its content, 消息1, as a favorite record.
        menu(chat, 1, R.id.collect_tv);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        boolean found = false;
        for (FavoriteRecords f : AppDatabase.getInstance().getFavorites()) found |= "消息1".equals(f.record);
        assertTrue(found);

        // The first copy shows a 权限申请 dialog and copies once it is accepted; the next copy is
        // checked without tapping a dialog.
        menu(chat, 2, R.id.copy_tv);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(consent).getTitle().toString());
        click(consent.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("消息2", ClipboardHelper.getInstance(app).getClipboardText());
        menu(chat, 3, R.id.copy_tv);
        assertEquals("消息3", ClipboardHelper.getInstance(app).getClipboardText());

        // Deleting from the menu removes only row 0.
        menu(chat, 0, R.id.del_tv);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("assistant:消息1\nuser:消息2\nassistant:消息3\n", rows(chat));
        // Each row also has its own del_tv, which deletes at once; the saved JSON then holds two
        // "role" keys, as split on "role" gives three parts.
        click(row(chat.mRecyclerView, 0).findViewById(R.id.del_tv));
        assertEquals("user:消息2\nassistant:消息3\n", rows(chat));
        assertEquals(2, ((String) SPUtils.get("chat_data", "AI对话", "")).split("role").length - 1);

        // del_all_tv clears every row and saves [].
        menu(chat, 0, R.id.del_all_tv);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(chat));
        assertEquals("[]", SPUtils.get("chat_data", "AI对话", ""));
    }

    @Test
    public void addButtonOpensThePanelOfPhotoAndFavorites() throws Exception {
        ChatFragment chat = chatTab();
        View send = chat.getView().findViewById(R.id.m_send_iv);
        RecyclerView panel = chat.getView().findViewById(R.id.send_bottom_recycler);
        // With empty input the send button opens the panel, and its tag switches to icon_cancel.
        click(send);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.mipmap.icon_cancel, send.getTag());

        // Panel row 0 opens the picker for a result with one picture allowed; row 1 opens
        // FavoriteRecordsActivity.
        clickRow(panel, 0, 0);
        Intent picker = shadowOf(chat.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("max_select_count", 0));
        clickRow(panel, 1, 0);
        assertEquals(FavoriteRecordsActivity.class.getName(), started(chat.requireActivity()));

        // A second tap closes the panel and restores icon_add; photo_fetch_iv opens the picker
        // directly.
        click(send);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.mipmap.icon_add, send.getTag());
        click(chat.getView().findViewById(R.id.photo_fetch_iv));
        assertEquals(PickerActivity.class.getName(), started(chat.requireActivity()));
    }
}
