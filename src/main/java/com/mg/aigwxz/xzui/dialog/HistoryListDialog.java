/*
 * Renames ShowHistoryFileDialog's setters so a caller can pass a history list and a
 * HistoryItemListener.
 */
package com.mg.aigwxz.xzui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mg.aigwxz.common.listener.HistoryItemListener;
import com.mg.aigwxz.network.requests.bean.HistoryFileInfoBean;

import java.util.List;

/**
 * The history document list under the names the copywriting screen uses.
 */
public class HistoryListDialog extends ShowHistoryFileDialog {

    public HistoryListDialog(@NonNull Context context) {
        super(context);
    }

    public void setHistoryList(List<HistoryFileInfoBean> list) {
        setFileList(list);
    }

    public void setHistoryItemListener(HistoryItemListener listener) {
        // onHistorySelected receives what the list reports on a pick: code 1 and the chosen
        // document's content. A null listener throws NullPointerException here, when the method
        // reference is made.
        setListener(listener::onHistorySelected);
    }
}
