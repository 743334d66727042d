/*
 * A single shared RequestCallback that forwards list, result and failure callbacks to
 * DialogHelper, passing itself along, and sends success data to MineNewFragment.handleSuccess.
 */
package com.mg.aigwxz.xzui.fragment;

import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.callback.DialogHelper;

import java.util.List;

public final class ResultCallback implements RequestCallback{
    public static final ResultCallback INSTANCE = new ResultCallback();

    /**
     * The private constructor leaves INSTANCE as the only object.
     */
    private ResultCallback() {}

    @Override
    public void onListLoaded(String data, List list) {
        DialogHelper.onListLoaded(this, data, list);
    }

    @Override
    public void onResult(String data, String message) {
        DialogHelper.onResult(this, data, message);
    }

    @Override
    public void onFailed(String message) {
        DialogHelper.onFailed(this, message);
    }

    @Override
    public final void onSuccess(String data) {
        MineNewFragment.handleSuccess(data);
    }
}
