/*
 * Binds suggested titles into selectable rows. It also holds showSelectable, the styling shared
 * with KeywordExampleAdapter, which turns an item's selected flag into the view's selected state
 * and colours.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import android.content.Context;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.DocumentInfoBean;

/**
 * Example titles to pick from; the selected one is highlighted.
 */
public class TitleAdapter extends DefaultContentHandler<DocumentInfoBean.SubTitle> {

    public TitleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_example_select;
    }

    @Override
    protected void onBind(ViewHolder holder, DocumentInfoBean.SubTitle item, int position) {
        showSelectable((TextView) holder.itemView.findViewById(R.id.item_text_tv), item.getDictNameApp(), item.isSelected());
    }

    static void showSelectable(TextView textView, String text, boolean selected) {
        textView.setText(text);
        // setSelected also lets any state selector drawables in the layout follow the highlight.
        textView.setSelected(selected);
        // Background and text colour are written on every call, in both branches, so a recycled
        // view never keeps the highlight of the item it showed before.
        textView.setBackgroundColor(selected ? 0xFF3A7AFE : 0xFFF2F3F5);
        textView.setTextColor(selected ? 0xFFFFFFFF : 0xFF333333);
    }
}
