package com.mg.aigwxz.manager.callback;

/**
 * Told when an upload has finished.
 */
public interface UploadCallback {
    void onSuccess();
}
