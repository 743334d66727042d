package com.mg.aigwxz.callback;

/**
 * Target of {@link CallbackDispatcher}.
 */
public interface ListenerBridge {
}
