package com.mg.aigwxz.network.requests.bean;

/**
 * A document read before: its file name and the text taken from it.
 */
public class HistoryFileInfoBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
