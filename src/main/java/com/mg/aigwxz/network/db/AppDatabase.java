/*
 * Keeps saved texts in two SQLite tables of the same shape, history and favorite, each row an
 * auto-increment id, the record text and its save time in milliseconds. One lazily created
 * instance, built on the application context, serves every call. The per-table public methods
 * share private helpers, so both tables are read newest first and rows are deleted by id. Inserts
 * fill the passed object's time and id in place.
 */
package com.mg.aigwxz.network.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.network.requests.bean.FavoriteRecords;
import com.mg.aigwxz.network.requests.bean.HistoryRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the history of generated texts and the favourite records.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static final String HISTORY = "history";
    private static final String FAVORITE = "favorite";
    /**
     * Created on the first getInstance call, which is synchronized so two threads cannot build two
     * helpers.
     */
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        // Database version 1; onUpgrade does nothing, so raising this number leaves existing
        // tables as they are.
        super(context, "gwxz.db", null, 1);
    }

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase(GwxzApplication.getInstance());
        }
        return instance;
    }

    public static AppDatabase historyDao() {
        return getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE " + FAVORITE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(HistoryRecords records) {
        records.time = System.currentTimeMillis();
        // The row id from SQLiteDatabase.insert is stored back so the same object can later be
        // passed to deleteHistory; insert gives -1 when the row could not be added.
        records.id = insert(HISTORY, records.record, records.time);
    }

    public void insert(FavoriteRecords records) {
        records.time = System.currentTimeMillis();
        records.id = insert(FAVORITE, records.record, records.time);
    }

    private long insert(String table, String record, long time) {
        ContentValues values = new ContentValues();
        values.put("record", record);
        values.put("time", time);
        return getWritableDatabase().insert(table, null, values);
    }

    public List<HistoryRecords> getHistory() {
        List<HistoryRecords> list = new ArrayList<>();
        try (Cursor c = query(HISTORY)) {
            while (c.moveToNext()) {
                HistoryRecords records = new HistoryRecords();
                // Indexes 0, 1 and 2 follow the column order id, record, time given in query.
                records.id = c.getLong(0);
                records.record = c.getString(1);
                records.time = c.getLong(2);
                list.add(records);
            }
        }
        return list;
    }

    public List<FavoriteRecords> getFavorites() {
        List<FavoriteRecords> list = new ArrayList<>();
        try (Cursor c = query(FAVORITE)) {
            while (c.moveToNext()) {
                FavoriteRecords records = new FavoriteRecords();
                records.id = c.getLong(0);
                records.record = c.getString(1);
                records.time = c.getLong(2);
                list.add(records);
            }
        }
        return list;
    }

    private Cursor query(String table) {
        // Newest time comes first, and rows saved in the same millisecond fall back to the higher
        // id first: ids 4 and 5 both at time 1000 come back as 5 then 4.
        return getReadableDatabase().query(table, new String[]{"id", "record", "time"},
                null, null, null, null, "time DESC, id DESC");
    }

    public void deleteHistory(HistoryRecords records) {
        getWritableDatabase().delete(HISTORY, "id = ?", new String[]{String.valueOf(records.id)});
    }

    public void deleteFavorite(FavoriteRecords records) {
        getWritableDatabase().delete(FAVORITE, "id = ?", new String[]{String.valueOf(records.id)});
    }
}
