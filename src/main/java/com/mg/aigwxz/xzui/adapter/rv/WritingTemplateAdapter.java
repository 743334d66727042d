/*
 * Shows writing request templates, each row holding a title and its sample request text from a
 * TextBean, in the item_writing_template layout.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import android.content.Context;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.TextBean;

/**
 * Writing request templates: a title and the sample request text.
 */
public class WritingTemplateAdapter extends DefaultContentHandler<TextBean> {

    public WritingTemplateAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_writing_template;
    }

    /**
     * Reads the bean's public title and content fields directly, and finds both text views again
     * on every bind.
     */
    @Override
    protected void onBind(ViewHolder holder, TextBean item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_text_tv)).setText(item.title);
        ((TextView) holder.itemView.findViewById(R.id.item_content_tv)).setText(item.content);
    }
}
