package com.mg.aigwxz.ui;

/**
 * Receives what a streaming request produces: messages, codes, text and ticks.
 */
public interface LoadingView {

    void onMessage(Object bean);

    void onCode(int code);

    void onText(CharSequence html);

    void onTextDelta(CharSequence delta);

    void onTick(Object bean, long count);
}
