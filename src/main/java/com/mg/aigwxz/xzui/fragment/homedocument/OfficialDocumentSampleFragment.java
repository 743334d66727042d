/*
 * Lists the writing types read from the bundled "work_place.data" JSON and opens one in a dialog
 * when its row is tapped. The "type" argument picks the mode. "2" keeps only sorts with a
 * non-empty creaters list and shows those entries. Any other value keeps sorts with a non-empty
 * example list and shows the examples. samples and the adapter's titles are appended together, so
 * a list position indexes both.
 */
package com.mg.aigwxz.xzui.fragment.homedocument;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.SortInfo;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.xzui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文范文 ("1": the examples of each writing type) or 公文模版 ("2": the fields of each writing type).
 */
public class OfficialDocumentSampleFragment extends BaseFragment {

    private String type;
    /**
     * Parallel to the titles shown in the list: row i of the ListView shows samples.get(i).title.
     */
    private final List<SortInfo> samples = new ArrayList<>();

    public static Fragment newInstance(String type, String param) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("param", param);
        OfficialDocumentSampleFragment fragment = new OfficialDocumentSampleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official_document_sample, container, false);
        // With no arguments, or no "type" key, the mode is "1", the examples mode.
        type = getArguments() == null ? "1" : getArguments().getString("type", "1");
        List<String> titles = new ArrayList<>();
        SortInfo sortInfo = GsonUtils.jsonToBean(FileUtil.readJson(requireContext(), "work_place.data"), SortInfo.class);
        for (SortInfo sort : sortInfo.sorts) {
            // The condition is chosen by mode. A sort with an empty creaters list but two examples
            // is listed only in mode "1". A sort with creaters but a null example list is listed
            // only in mode "2".
            if ("2".equals(type) ? sort.creaters != null && !sort.creaters.isEmpty() : sort.example != null && !sort.example.isEmpty()) {
                samples.add(sort);
                titles.add(sort.title);
            }
        }
        ListView listView = view.findViewById(R.id.sample_lv);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        // The adapter position indexes samples directly, which holds because the filter loop added
        // to samples and titles in the same order.
        listView.setOnItemClickListener((parent, v, position, id) -> showSample(samples.get(position)));
        return view;
    }

    private void showSample(SortInfo sort) {
        String text;
        if ("2".equals(type)) {
            StringBuilder builder = new StringBuilder();
            // For creaters ["A", "B"] the builder yields "A：\n\nB：\n\n". Each entry is followed by
            // a full-width colon and a blank line, leaving room to write under it.
            for (String creater : sort.creaters) {
                builder.append(creater).append("：\n\n");
            }
            text = builder.toString();
        } else {
            // Examples are separated by one blank line. A single example is shown as it is.
            text = TextUtils.join("\n\n", sort.example);
        }
        // The positive button has a null listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setTitle(sort.title)
                .setMessage(text)
                .setPositiveButton("确定", null)
                .show();
    }
}
