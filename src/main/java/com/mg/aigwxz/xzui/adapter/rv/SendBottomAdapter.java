/*
 * Shows the functions under the chat input, each as an icon and a title from its SendBottomBean in
 * the item_send_bottom layout; taps reach the listener passed to setOnItemClick.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.SendBottomBean;

/**
 * Functions under the chat input: icon and name.
 */
public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, BaseViewHolder> {

    public SendBottomAdapter() {
        super(R.layout.item_send_bottom);
    }

    /**
     * Only forwards to the library's setOnItemClickListener, so a later call replaces the earlier
     * listener.
     */
    public void setOnItemClick(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SendBottomBean item) {
        // getSendBottomPic is used as a drawable resource id, not as a URL or a file path.
        holder.setImageResource(R.id.item_icon_iv, item.getSendBottomPic());
        holder.setText(R.id.item_text_tv, item.getSendBottomTitle());
    }
}
