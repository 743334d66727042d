package com.mg.aigwxz.network.requests.bean;

/**
 * A chat message: role user, assistant or load (the placeholder while waiting) and its text.
 */
public class StreamInfo {
    private String role;
    private String content;

    public StreamInfo(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
