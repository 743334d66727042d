/*
 * Lists audio entries as rows showing the title and an mm:ss duration, and tracks two indices. The
 * selected row gets a highlight, and the playing row's button reads stop instead of play. A tap
 * updates both indices, reports the row index and then its URL with the former playing state to
 * the listener, and redraws every row. setData puts both indices back to -1.
 */
package com.mg.aigwxz.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.ToggleListener;
import com.mg.aigwxz.network.requests.bean.Mp3Info;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Audio files with their duration. Tapping a row selects it and toggles its playback through the
 * ToggleListener: onValueChanged(url, true) when that row was already playing, else (url, false).
 */
public class AudioAdapter extends BaseAdapter {
    private final Context context;
    private List<Mp3Info> data = new ArrayList<>();
    private ToggleListener toggleListener;
    private int selectedPosition = -1;
    /**
     * The row treated as playing, or -1 for none; at most one row holds it at a time.
     */
    private int playingPosition = -1;

    public AudioAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Mp3Info> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectedPosition = -1;
        playingPosition = -1;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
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
        Mp3Info info = getItem(position);
        // Duration is taken as milliseconds and cut to whole seconds, so 125400 gives 125 s, shown
        // as 02:05. Minutes are not capped at 59, so 3725 s shows as 62:05.
        long seconds = info.getDuration() / 1000;
        ((TextView) convertView.findViewById(R.id.item_text_tv)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.item_content_tv)).setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        ((TextView) convertView.findViewById(R.id.item_more_tv)).setText(position == playingPosition ? "停止" : "播放");
        convertView.setBackgroundColor(position == selectedPosition ? 0xFFDDE8FF : 0xFFFFFFFF);
        // The click listener is set on every bind because a recycled view would otherwise keep the
        // one from its previous position.
        convertView.setOnClickListener(v -> onRowClick(position));
        return convertView;
    }

    private void onRowClick(int position) {
        // Example: tapping row 2 while nothing plays gives playing false, so row 2 becomes playing
        // and the listener gets (url, false). Tapping row 2 again gives true, and playingPosition
        // returns to -1.
        boolean playing = position == playingPosition;
        selectedPosition = position;
        playingPosition = playing ? -1 : position;
        if (toggleListener != null) {
            toggleListener.onIndexChanged(position);
            // For each tap onIndexChanged always runs before onValueChanged.
            toggleListener.onValueChanged(getItem(position).getUrl(), playing);
        }
        notifyDataSetChanged();
    }
}
