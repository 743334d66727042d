package com.mg.aigwxz.xzui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.PPTWorkItemBean;

/**
 * The user's PPT works: name and generation status; the more button (item_more_tv) opens the
 * row's menu through the child click listener.
 */
public class PPTWorkAdapter extends BaseQuickAdapter<PPTWorkItemBean, BaseViewHolder> {

    public PPTWorkAdapter() {
        super(R.layout.item_ppt_work);
        addChildClickViewIds(R.id.item_more_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PPTWorkItemBean item) {
        holder.setText(R.id.item_text_tv, item.getPptName());
        // 0 is still generating and 2 failed, as the list screen reads them.
        holder.setText(R.id.item_content_tv, item.getStatus() == 0 ? "生成中" : item.getStatus() == 2 ? "生成失败" : "已完成");
    }
}
