package com.mg.aigwxz.xzui.activity;

import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.requests.bean.FavoriteRecords;

import java.util.List;

/**
 * 我的收藏: the chat answers collected into AppDatabase.
 */
public class FavoriteRecordsActivity extends HistoryRecordsActivity {

    private List<FavoriteRecords> favorites;

    @Override
    protected void initView() {
        super.initView();
        setTitleText("我的收藏");
    }

    @Override
    protected void loadRecords() {
        favorites = AppDatabase.getInstance().getFavorites();
        for (FavoriteRecords item : favorites) {
            records.add(item.record);
            times.add(item.time);
        }
    }

    @Override
    protected void deleteRecord(int position) {
        AppDatabase.getInstance().deleteFavorite(favorites.get(position));
    }
}
