package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * One event of a writing stream: data.results holds the text, data.illegalTexts the words the
 * server refused.
 */
public class ChatInfo {
    public String message;
    public int code;
    public Data data;

    public static class Data {
        public List<String> results;
        public String outputContent;
        public List<String> illegalTexts;

        public List<String> getIllegalTexts() {
            return illegalTexts;
        }
    }
}
