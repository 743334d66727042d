/*
 * Binds each suggestion TextBean's title into a BaseQuickAdapter tag row; content is not shown.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.TextBean;

/**
 * Suggested PPT topics shown as tags.
 */
public class KeywordAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public KeywordAdapter() {
        // The library inflates this one layout for every tag.
        super(R.layout.item_keyword);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setText(R.id.item_text_tv, item.title);
    }
}
