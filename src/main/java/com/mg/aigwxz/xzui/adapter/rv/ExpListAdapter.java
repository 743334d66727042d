/*
 * Binds each example TextBean's content into a BaseQuickAdapter row. setOnItemClick only hands the
 * listener to the library's own item-click hookup.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.TextBean;

/**
 * Example questions of a chat; tapping one sends it.
 */
public class ExpListAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public ExpListAdapter() {
        // The library inflates this one layout for every row.
        super(R.layout.item_chat_exp);
    }

    public void setOnItemClick(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setText(R.id.item_text_tv, item.content);
    }
}
