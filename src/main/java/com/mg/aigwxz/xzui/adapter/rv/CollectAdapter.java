/*
 * Binds each saved instruction string to a text row whose layout carries a delete icon. Taps on
 * that icon reach a listener only if it was registered with setOnChildClickListener before the
 * rows were created.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import android.content.Context;
import android.widget.TextView;

import com.mg.aigwxz.R;

/**
 * Saved instructions, each row with a delete icon (iv_delete).
 */
public class CollectAdapter extends DefaultContentHandler<String> {

    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_text_delete;
    }

    @Override
    protected void onBind(ViewHolder holder, String item, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_text_tv)).setText(item);
    }
}
