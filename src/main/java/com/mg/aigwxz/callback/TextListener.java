/*
 * Listener that receives a single string through onText.
 */
package com.mg.aigwxz.callback;

public interface TextListener {
    void onText(String text);
}
