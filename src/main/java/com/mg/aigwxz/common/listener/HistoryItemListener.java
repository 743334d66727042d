package com.mg.aigwxz.common.listener;

/**
 * Told which history entry was picked.
 */
public interface HistoryItemListener {
    void onHistorySelected(int type, String text);
}
