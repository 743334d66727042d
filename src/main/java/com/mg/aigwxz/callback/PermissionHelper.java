/*
 * ClipboardHelper's prompt callbacks pass their grant outcome to handleResult, which does nothing
 * with it.
 */
package com.mg.aigwxz.callback;

/**
 * {@link PermissionCallback} 各方法的空实现。
 */
public final class PermissionHelper {

    public static void requestAccess(PermissionCallback callback) {
    }

    public static void handleResult(PermissionCallback callback, boolean granted) {
    }
}
