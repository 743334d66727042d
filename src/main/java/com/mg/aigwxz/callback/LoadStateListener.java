/*
 * Reports load state as one of the five STATE_ constants, 1 through 5, plus progress values.
 */
package com.mg.aigwxz.callback;

public interface LoadStateListener {
    int STATE_SUCCESS = 1;
    int STATE_EMPTY = 2;
    int STATE_ERROR = 3;
    int STATE_LOADING = 4;
    int STATE_COMPLETE = 5;

    void onStateChanged(int state);

    void onProgress(int progress);
}
