package com.mg.aigwxz.xzui.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.requests.bean.HistoryRecords;
import com.mg.aigwxz.xzui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的创作: the saved texts of AppDatabase; a tap shows one to copy or delete.
 */
public class HistoryRecordsActivity extends BaseActivity {

    protected final List<String> records = new ArrayList<>();
    protected final List<Long> times = new ArrayList<>();
    private List<HistoryRecords> history;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_records;
    }

    @Override
    protected void initView() {
        setTitleText("我的创作");
        ListView listView = findViewById(R.id.records_lv);
        listView.setEmptyView(findViewById(R.id.records_empty_tv));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> showRecord(position));
        refresh();
    }

    /**
     * Fills records and times from the database, newest as stored.
     */
    protected void loadRecords() {
        history = AppDatabase.getInstance().getHistory();
        for (HistoryRecords item : history) {
            records.add(item.record);
            times.add(item.time);
        }
    }

    protected void deleteRecord(int position) {
        AppDatabase.getInstance().deleteHistory(history.get(position));
    }

    private void refresh() {
        records.clear();
        times.clear();
        loadRecords();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        adapter.clear();
        for (int i = 0; i < records.size(); i++) {
            String record = records.get(i) == null ? "" : records.get(i);
            adapter.add(format.format(new Date(times.get(i))) + "\n"
                    + (record.length() > 60 ? record.substring(0, 60) + "…" : record));
        }
    }

    private void showRecord(int position) {
        String record = records.get(position);
        new AlertDialog.Builder(this)
                .setMessage(record)
                .setPositiveButton("复制", (dialog, which) -> ClipboardHelper.getInstance(this).copyWithPermission(this, record))
                .setNegativeButton("删除", (dialog, which) -> {
                    deleteRecord(position);
                    refresh();
                })
                .setNeutralButton("关闭", null)
                .show();
    }
}
