package com.mg.aigwxz.common.listener;

/**
 * Outcome of a writing request check: allowed, or refused by a usage limit.
 */
public interface WriteRequestListener {
    void onSuccess(int type);

    void onRequestLimit(int type);
}
