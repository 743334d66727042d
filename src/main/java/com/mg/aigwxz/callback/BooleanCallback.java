/*
 * Callback that hands a single boolean result to onBoolResult.
 */
package com.mg.aigwxz.callback;

public interface BooleanCallback {
    void onBoolResult(boolean result);
}
