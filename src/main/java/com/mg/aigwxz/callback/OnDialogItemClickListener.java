package com.mg.aigwxz.callback;

/**
 * Told which button of a dialog was clicked.
 */
public interface OnDialogItemClickListener {
    void onItemsClick(int position);
}
