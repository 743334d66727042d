/*
 * Puts HistoryRecords and FavoriteRecords rows into AppDatabase, opens HistoryRecordsActivity or
 * FavoriteRecordsActivity, and checks the title, the rows and deletion. A row is deleted by
 * clicking it and pressing the dialog's negative button, which removes it from the list and from
 * the database. Rows list newest first, and each ends with a newline and the record text. The
 * @Before step empties both tables, because the database outlives a test's application.
 */
package com.mg.aigwxz.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.requests.bean.FavoriteRecords;
import com.mg.aigwxz.network.requests.bean.HistoryRecords;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 我的创作 and 我的收藏: what AppDatabase holds, listed and deleted. */
public class RecordsTest extends AppTest {

    private static String row(ListView list, int position) {
        // The adapter's items are Strings; the cast fails if that changes.
        return (String) list.getAdapter().getItem(position);
    }

    private static void delete(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        idle();
        // In this dialog the negative button deletes the row.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /** The database outlives a test's application: start each test with it empty. */
    @Before
    public void emptyDatabase() {
        // Each stored row is handed back to deleteHistory; favorites are cleared the same way
        // below.
        AppDatabase.getInstance().getHistory().forEach(AppDatabase.getInstance()::deleteHistory);
        AppDatabase.getInstance().getFavorites().forEach(AppDatabase.getInstance()::deleteFavorite);
    }

    @Test
    public void historyListsSavedTextsAndDeletesOne() {
        for (String text : new String[]{"关于防汛工作的通知", "关于安全生产的汇报"}) {
            HistoryRecords records = new HistoryRecords();
            records.record = text;
            AppDatabase.getInstance().insert(records);
        }
        HistoryRecordsActivity a = Robolectric.buildActivity(HistoryRecordsActivity.class, new Intent()).setup().get();
        assertEquals("我的创作", ((TextView) a.findViewById(R.id.m_title_tv)).getText().toString());
        ListView list = a.findViewById(R.id.records_lv);
        assertEquals(2, list.getAdapter().getCount());
        // Only the part after the newline is checked; what comes before it is not.
        assertTrue(row(list, 0), row(list, 0).endsWith("\n关于安全生产的汇报"));

        delete(list, 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).endsWith("\n关于防汛工作的通知"));
        // The row left in the database is the older record.
        assertEquals("关于防汛工作的通知", AppDatabase.getInstance().getHistory().get(0).record);
        delete(list, 0);
        assertTrue(AppDatabase.getInstance().getHistory().isEmpty());
        // The empty-list text appears once the last record is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.records_empty_tv).getVisibility());
    }

    @Test
    public void favoritesListCollectedAnswersAndDeleteOne() {
        FavoriteRecords favorite = new FavoriteRecords();
        favorite.record = "收藏的回答";
        AppDatabase.getInstance().insert(favorite);
        HistoryRecords history = new HistoryRecords();
        history.record = "保存的文章";
        // A history row sits beside the favorite, to prove the favorites screen neither lists nor
        // deletes it.
        AppDatabase.getInstance().insert(history);

        FavoriteRecordsActivity a = Robolectric.buildActivity(FavoriteRecordsActivity.class, new Intent()).setup().get();
        assertEquals("我的收藏", ((TextView) a.findViewById(R.id.m_title_tv)).getText().toString());
        ListView list = a.findViewById(R.id.records_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).endsWith("\n收藏的回答"));
        delete(list, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(AppDatabase.getInstance().getFavorites().isEmpty());
        assertEquals(1, AppDatabase.getInstance().getHistory().size());
    }
}
