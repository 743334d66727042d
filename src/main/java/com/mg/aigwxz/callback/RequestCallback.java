package com.mg.aigwxz.callback;

import java.util.List;

/**
 * Answer of a server request: onSuccess with the data, onFailed with the message. The other
 * methods are optional.
 */
public interface RequestCallback extends DialogListener {

    void onSuccess(String data);

    void onFailed(String message);

    default void onList(String data, List list) {
    }

    default void onListResult(String data, List list) {
    }

    default void onListLoaded(String data, List list) {
    }

    default void onSelect(String data, List list) {
    }

    default void onMessage(String data, String message) {
    }

    default void onPrompt(String data, String message) {
    }

    default void onResult(String data, String message) {
    }

    default void onError(String code, String message) {
    }

    default void onStatus(String code, String message) {
    }
}
