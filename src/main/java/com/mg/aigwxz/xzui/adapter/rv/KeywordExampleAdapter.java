/*
 * Binds each suggested keyword into a selectable row whose text and highlight come from the item's
 * name and selected flag. It uses TitleAdapter.showSelectable, so the keyword and title pickers
 * are styled the same way.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import android.content.Context;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.DocumentInfoBean;

/**
 * Example keywords to pick from; selected ones are highlighted.
 */
public class KeywordExampleAdapter extends DefaultContentHandler<DocumentInfoBean.SubKeyWord> {

    public KeywordExampleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_example_select;
    }

    @Override
    protected void onBind(ViewHolder holder, DocumentInfoBean.SubKeyWord item, int position) {
        // The selected flag is read from the item on every bind, so flipping isSelected and
        // refreshing the adapter repaints the highlight.
        TitleAdapter.showSelectable((TextView) holder.itemView.findViewById(R.id.item_text_tv), item.getDictNameApp(), item.isSelected());
    }
}
