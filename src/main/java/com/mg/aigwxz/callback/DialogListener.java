package com.mg.aigwxz.callback;

import java.util.List;

/**
 * Receives what a request wants shown in a dialog: a message, a hint or a list.
 */
public interface DialogListener {

    default void showMessage(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }

    default void showHint(String message) {
        DialogHelper.showHint(this, message);
    }

    default void showList(String title, List<String> contents) {
        DialogHelper.showList(this, title, contents);
    }
}
