/*
 * Shows picture paths as rows, loading each into its image with Glide, and reports a tap on a
 * row's delete icon as that row's index. The adapter never removes an item itself; removal is left
 * to the listener.
 */
package com.mg.aigwxz.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mg.aigwxz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked pictures, each with a delete icon that reports its index.
 */
public class PicAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private final Context context;
    private List<String> data = new ArrayList<>();
    private OnDeleteListener onDeleteListener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        // A null list becomes an empty one so getCount stays valid. The caller's list is kept by
        // reference, so edits to it show after the next refresh.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic, parent, false);
        }
        // into replaces any earlier Glide request on the same ImageView, so a recycled row shows
        // only its new picture.
        Glide.with(context).load(getItem(position)).into((ImageView) convertView.findViewById(R.id.item_cover_iv));
        // The listener is set again on each bind so a recycled row reports its current position,
        // not the one it was created for.
        convertView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            if (onDeleteListener != null) onDeleteListener.onDelete(position);
        });
        return convertView;
    }
}
