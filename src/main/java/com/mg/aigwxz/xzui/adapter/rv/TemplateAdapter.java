/*
 * Binds PPT templates to rows that show the file name and a cover image loaded with Glide. The row
 * layout is chosen by the caller, and findPositionById maps a template id back to its row.
 */
package com.mg.aigwxz.xzui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.ListPptTemplateItemBean;

/**
 * PPT templates: cover image and file name.
 */
public class TemplateAdapter extends BaseQuickAdapter<ListPptTemplateItemBean, BaseViewHolder> {

    /**
     * The layout given here must contain item_text_tv and item_cover_iv, because convert looks
     * both up.
     */
    public TemplateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ListPptTemplateItemBean item) {
        holder.setText(R.id.item_text_tv, item.getFileName());
        // Glide ties the load to the adapter's context and replaces any earlier request on a
        // recycled ImageView, so a reused row does not keep showing an old cover.
        Glide.with(getContext()).load(item.getCover()).into((ImageView) holder.getView(R.id.item_cover_iv));
    }

    /**
     * Position of the template with this id, or -1.
     */
    public int findPositionById(String id) {
        // A linear scan that returns the first match; a null id never matches and yields -1.
        // Example: ids [a, b, b] searched for "b" give 1.
        for (int i = 0; i < getData().size(); i++) {
            if (id != null && id.equals(getData().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }
}
