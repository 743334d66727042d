/*
 * Listener that reports an error as an integer code and a message.
 */
package com.mg.aigwxz.callback;

public interface ErrorListener {
    void onError(int code, String message);
}
