/*
 * Listener for a changed position and an id-keyed enable flag.
 */
package com.mg.aigwxz.callback;

public interface ToggleListener {

    void onIndexChanged(int position);

    void onValueChanged(String id, boolean enable);
}
