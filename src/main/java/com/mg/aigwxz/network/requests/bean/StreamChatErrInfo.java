package com.mg.aigwxz.network.requests.bean;

import java.util.List;

/**
 * A stream event read whole when it does not fit the usual shape: data.results holds the text.
 */
public class StreamChatErrInfo {
    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Object> results;

        public List<Object> getResults() {
            return results;
        }
    }
}
