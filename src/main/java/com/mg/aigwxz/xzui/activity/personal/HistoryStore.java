package com.mg.aigwxz.xzui.activity.personal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.manager.RecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of records kept as JSON in SharedPreferences, one list per key.
 */
public class HistoryStore {
    public static final String KEY_COPY_RECORD = "copy_record";
    private static final HistoryStore INSTANCE = new HistoryStore();
    private final Gson gson = new Gson();

    public static HistoryStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return GwxzApplication.getInstance().getSharedPreferences("history_store", Context.MODE_PRIVATE);
    }

    public List<RecordItem> getList(String key) {
        List<RecordItem> list = gson.fromJson(prefs().getString(key, "[]"),
                new TypeToken<List<RecordItem>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }

    public void saveList(String key, List<RecordItem> list) {
        prefs().edit().putString(key, gson.toJson(list)).apply();
    }
}
