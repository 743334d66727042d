/*
 * Two static hooks on a ListenerBridge, one for data and one for a reset; neither touches its
 * arguments.
 */
package com.mg.aigwxz.callback;

/**
 * {@link ListenerBridge} 各方法的空实现。
 */
public final class CallbackDispatcher {

    public static void dispatchData(ListenerBridge bridge, Object data) {
    }

    public static void dispatchReset(ListenerBridge bridge) {
    }
}
