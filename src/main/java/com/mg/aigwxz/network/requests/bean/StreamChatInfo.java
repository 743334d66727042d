package com.mg.aigwxz.network.requests.bean;

/**
 * One event of the chat stream: the answer so far, or the server's message.
 */
public class StreamChatInfo {
    public int code;
    public String answer;
    public String message;
}
