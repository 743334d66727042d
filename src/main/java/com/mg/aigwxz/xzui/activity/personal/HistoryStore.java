/*
 * Reads and writes lists of RecordItem as JSON strings in the "history_store" preferences through
 * one shared instance, one entry per key. Each save replaces the whole list stored under that key.
 */
package com.mg.aigwxz.xzui.activity.personal;

import com.mg.aigwxz.manager.RecordItem;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.SPUtils;

import java.util.List;

/**
 * Lists of records kept as JSON in SharedPreferences, one list per key.
 */
public class HistoryStore {
    public static final String KEY_COPY_RECORD = "copy_record";
    private static final HistoryStore INSTANCE = new HistoryStore();

    public static HistoryStore getInstance() {
        return INSTANCE;
    }

    public List<RecordItem> getList(String key) {
        // An absent key falls back to "[]", an empty JSON array.
        return GsonUtils.jsonToList((String) SPUtils.get("history_store", key, "[]"), RecordItem.class);
    }

    public void saveList(String key, List<RecordItem> list) {
        SPUtils.put("history_store", key, GsonUtils.beanToJson(list));
    }
}
