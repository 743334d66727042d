package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * One event of a writing stream; getChatInfo is the piece of text it carries (data.results[0]).
 * Outline streams also name their outline (outlineId).
 */
public class StreamChatStrInfo {
    public int code;
    public String message;
    public String outlineId;
    public Data data;

    public String getChatInfo() {
        if (data == null || data.results == null || data.results.isEmpty()) {
            return "";
        }
        return data.results.get(0);
    }

    public static class Data {
        public List<String> results;
    }
}
