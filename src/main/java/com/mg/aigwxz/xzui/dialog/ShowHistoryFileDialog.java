/*
 * Shows saved documents by name in a ListView. A tap passes code 1 and that document's content to
 * the ErrorListener and then dismisses; the close button dismisses without reporting. Rows map to
 * files by position, so setFileList must run before taps mean anything.
 */
package com.mg.aigwxz.xzui.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.ErrorListener;
import com.mg.aigwxz.network.requests.bean.HistoryFileInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved documents by name; picking one reports code 1 with its text and closes.
 */
public class ShowHistoryFileDialog extends AppCompatDialog {
    private final ListView listView;
    /**
     * Kept by reference, not copied; changing the caller's list after setFileList makes positions
     * disagree with the names shown.
     */
    private List<HistoryFileInfoBean> files = new ArrayList<>();
    private ErrorListener listener;

    public ShowHistoryFileDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_history_file);
        listView = findViewById(R.id.history_lv);
        findViewById(R.id.dialog_button_tv).setOnClickListener(v -> dismiss());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener set the pick goes nowhere, but the dialog still closes.
            if (listener != null) listener.onError(1, files.get(position).getContent());
            dismiss();
        });
    }

    public void setFileList(List<HistoryFileInfoBean> files) {
        this.files = files;
        // Names are built in the same order as files, so a row's position indexes the matching
        // bean.
        List<String> names = new ArrayList<>();
        for (HistoryFileInfoBean file : files) {
            names.add(file.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
    }
}
