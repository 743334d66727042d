/*
 * Lists text files by file name and marks the chosen row with a highlight and a label.
 * selectedPosition is a public field that callers set directly, and the adapter sends no refresh
 * when it changes. setData resets it to -1 so an index from an old list never carries over.
 */
package com.mg.aigwxz.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Text files found on the device; the row at selectedPosition (-1: none) is highlighted.
 */
public class TextWordAdapter extends BaseAdapter {
    private final Context context;
    private List<Mp3Info> data = new ArrayList<>();
    public int selectedPosition = -1;

    public TextWordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Mp3Info> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Mp3Info getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text_tv)).setText(getItem(position).getFileName());
        ((TextView) convertView.findViewById(R.id.item_more_tv)).setText(position == selectedPosition ? "已选" : "");
        // Rows are recycled, so the label and the background are both set on every bind, which
        // clears any marking left from an earlier position.
        convertView.setBackgroundColor(position == selectedPosition ? 0xFFDDE8FF : 0xFFFFFFFF);
        return convertView;
    }
}
