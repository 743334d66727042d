package com.mg.aigwxz.xzui.adapter.rv;

import android.content.Context;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.TextBean;

/**
 * Home-page shortcuts: each cell shows the first character of the title as its icon and the
 * title below it.
 */
public class HotWritingAdapter extends DefaultContentHandler<TextBean> {

    public HotWritingAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_hot_writing_list;
    }

    @Override
    protected void onBind(ViewHolder holder, TextBean item, int position) {
        String title = item.title == null ? "" : item.title;
        ((TextView) holder.itemView.findViewById(R.id.item_text_tv)).setText(title.isEmpty() ? "" : title.substring(0, 1));
        ((TextView) holder.itemView.findViewById(R.id.item_content_tv)).setText(title);
    }
}
