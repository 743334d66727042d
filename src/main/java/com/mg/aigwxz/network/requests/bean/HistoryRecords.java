package com.mg.aigwxz.network.requests.bean;

/**
 * A written text the user saved to "我的创作".
 */
public class HistoryRecords {
    public long id;
    public long time;
    public String record;
}
