/*
 * Checks AppDatabase's history and favourite tables with inserts, newest-first listing and deletes
 * by the inserted objects. The starting sizes are read first and every count is compared relative
 * to them, so rows already present do not matter. Inserting into one table and deleting from it
 * must leave the other table's count unchanged.
 */
package com.mg.aigwxz.network.db;

import static org.junit.Assert.assertEquals;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.network.requests.bean.FavoriteRecords;
import com.mg.aigwxz.network.requests.bean.HistoryRecords;

import org.junit.Test;

/** History and favourite records: inserted, listed newest first, deleted one by one, each in its own table. */
public class DatabaseTest extends AppTest {
    @Test
    public void recordsAreListedNewestFirstAndDeletedByTheirId() {
        AppDatabase db = AppDatabase.getInstance();
        int histories = db.getHistory().size();
        int favorites = db.getFavorites().size();
        HistoryRecords first = new HistoryRecords();
        // The single quotes check that text is stored as data; the exact string must come back.
        first.record = "第一篇'总结'";
        db.insert(first);
        HistoryRecords second = new HistoryRecords();
        second.record = "第二篇";
        // Inserting straight through historyDao lands in the same table that db.getHistory lists.
        AppDatabase.historyDao().insert(second);
        FavoriteRecords favorite = new FavoriteRecords();
        favorite.record = "收藏的一篇";
        db.insert(favorite);

        assertEquals(histories + 2, db.getHistory().size());
        assertEquals("第二篇", db.getHistory().get(0).record);
        // Compares the id held by the object inserted first with the id of the second-newest row.
        assertEquals(first.id, db.getHistory().get(1).id);
        assertEquals("第一篇'总结'", db.getHistory().get(1).record);
        assertEquals("收藏的一篇", db.getFavorites().get(0).record);

        db.deleteHistory(second);
        assertEquals(histories + 1, db.getHistory().size());
        assertEquals("第一篇'总结'", db.getHistory().get(0).record);
        // Deleting a history row leaves the favourites count unchanged.
        assertEquals(favorites + 1, db.getFavorites().size());
        db.deleteFavorite(favorite);
        assertEquals(favorites, db.getFavorites().size());
    }
}
