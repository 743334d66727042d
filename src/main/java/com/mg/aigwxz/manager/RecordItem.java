package com.mg.aigwxz.manager;

/**
 * One recorded copy: when it was made and what was copied.
 */
public class RecordItem {
    public String showTime;
    public String content;
    public String timestamp;
}
