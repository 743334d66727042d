/*
 * Receives a permission flow's outcome via onGranted and the boolean onResult.
 */
package com.mg.aigwxz.callback;

/**
 * 权限申请流程回调。
 */
public interface PermissionCallback {

    void onGranted();

    void onResult(boolean granted);
}
